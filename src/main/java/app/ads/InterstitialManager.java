/*
 * Keeps one shared interstitial state: the cached ad and load flags on the singleton, plus static
 * timing and retry values that the callbacks and RetryHandler read and write. loadAd issues a
 * request only when remote config enables interstitials with a non-empty unit id and no ad is
 * cached, and the result arrives in InterstitialLoadCallback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Manages interstitial ad lifecycle: loading, timing control, and retry logic.
 */
public final class InterstitialManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built manager to other
     * threads.
     */
    volatile public static InterstitialManager instance;

    public InterstitialManager() {
    }

    public InterstitialAd interstitialAd;  // accessed by delegate classes
    public boolean loaded;

    public RetryHandler handler;

    public boolean shown;

    /**
     * Set to true by RetryHandler message 0 and back to false on each dismissal.
     */
    public static boolean canShow;

    /**
     * One minute until the first dismissal copies the remote value; requestIntervalMillis is
     * likewise overwritten there.
     */
    public static int showIntervalMillis = 1 * 60 * 1000;
    public static int requestIntervalMillis = 20;

    public static int showCount;
    public static int retryCount;  // accessed by InterstitialLoadCallback
    public static boolean pendingShow;

    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized(InterstitialManager.class) {
                if (instance == null) {
                    // The handler and flags are filled in before the instance is published, so
                    // callers never get a manager without a handler.
                    InterstitialManager manager = new InterstitialManager();
                    manager.handler = new RetryHandler(manager);
                    manager.shown = false;
                    manager.loaded = false;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final void loadAd(Context context) {
        if (AppConfig.remoteConfig.getInterstitialEnabled() == 1) {
            if (AppConfig.remoteConfig.getInterstitialUnitId() != null && AppConfig.remoteConfig.getInterstitialUnitId().length() > 0) {
                // A cached ad blocks a new request; the content callback sets it back to null
                // after a dismissal or a show failure.
                if (interstitialAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, AppConfig.remoteConfig.getInterstitialUnitId(), adRequest, new InterstitialLoadCallback(this, context));
                }
            }
        }
    }
}
