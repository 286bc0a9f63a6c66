/*
 * Reacts to a shown interstitial through its InterstitialLoadCallback, which links it to the
 * InterstitialManager and the context used to load. A dismissal clears the cached ad, refreshes
 * the show and request intervals from remote config and blocks showing. It then schedules two
 * RetryHandler messages: what 0 re-enables showing after the show interval, and what 2 loads the
 * next ad. A show failure only clears the cached ad.
 */
package app.ads;

import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loader;

    public InterstitialContentCallback(InterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        loader.manager.interstitialAd = null;
        loader.manager.loaded = false;

        InterstitialManager.showIntervalMillis = AppConfig.remoteConfig.getInterstitialShowInterval();
        InterstitialManager.requestIntervalMillis = AppConfig.remoteConfig.getInterstitialRequestInterval();

        // Reset the state flag.
        InterstitialManager.canShow = false;

        // Reset the delay count flag
        InterstitialManager.showCount = 0;

        // Allow showing again once the interval has passed
        Handler handler = loader.manager.handler;
        // Dropping any queued message 0 keeps a single unblock timer, restarted from this
        // dismissal.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, InterstitialManager.showIntervalMillis);

        // Preload the next interstitial 15 seconds before the interval ends
        int requestMs = InterstitialManager.showIntervalMillis - 15*1000;
        // Clamped so short intervals load at once: an interval of 60000 ms sends the load after
        // 45000 ms, while 10000 ms gives -5000 and becomes 0.
        if (requestMs < 0) {
            requestMs = 0;
        }
        // Set before sending, because RetryHandler ignores message 2 while pendingContext is null.
        loader.manager.handler.pendingContext = loader.context;
        loader.manager.handler.sendEmptyMessageDelayed(2, requestMs);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        loader.manager.interstitialAd = null;
        loader.manager.loaded = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AppConfig.adClicked = true;
    }
}
