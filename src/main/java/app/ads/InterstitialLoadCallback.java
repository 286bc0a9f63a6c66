/*
 * Receives the result of an interstitial request made by InterstitialManager.loadAd and keeps the
 * manager and loading context for later reloads. Success caches the ad, marks it loaded and
 * attaches an InterstitialContentCallback. Failure clears the cache and, only when remote retry
 * mode is 2, schedules another load through the RetryHandler.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialManager manager;
    public final Context context;

    public InterstitialLoadCallback(InterstitialManager manager, Context mContext) {
        this.manager = manager;
        this.context = mContext;
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        // Reset retry count after successful load
        InterstitialManager.retryCount = 0;

        manager.interstitialAd = interstitialAd;
        manager.loaded = true;
        manager.shown = true;

        // Attached here because the content callback reuses this object's manager and context when
        // it schedules the next load.
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(InterstitialLoadCallback.this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        manager.interstitialAd = null;
        manager.loaded = false;

        if (AppConfig.remoteConfig.getInterstitialRetryMode() == 2) {
            // Retry
            if (InterstitialManager.retryCount < 3) {
                long delay = 30000L * (InterstitialManager.retryCount + 1); // 30s, 60s, 90s
                InterstitialManager.retryCount++;

                manager.handler.pendingContext = context;
                manager.handler.sendEmptyMessageDelayed(2, delay);
            } else {
                // Retry after timeout
                long timeout = 90000L;
                // After three retries each later failure waits a fixed 90 seconds; retryCount
                // stays at 3 until a successful load resets it to 0.
                manager.handler.pendingContext = context;
                manager.handler.sendEmptyMessageDelayed(2, timeout);
            }
        }
    }
}
