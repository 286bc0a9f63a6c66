/*
 * Holds the cached app-open ad and its load state. loadAd starts a request whose result
 * AppOpenLoadCallback writes back into appOpenAd, isLoading and loadTime, while
 * AppOpenContentCallback clears the ad after use and asks for the next one.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import oblanex.sexy.bikini.photos.TimelessApplication;

public final class AppOpenAdManager {
    public AppOpenAd appOpenAd;
    public boolean isLoading, isShowing;

    public long loadTime;
    public final TimelessApplication application;

    public AppOpenAdManager(TimelessApplication application) {
        this.application = application;

        appOpenAd = null;
        isLoading = false;
        isShowing = false;

        loadTime = 0;
    }

    public final void loadAd(Activity activity) {
        // Reload when no ad is cached or the cached one is older than four hours
        if (!isLoading && (appOpenAd == null || ((new Date()).getTime() - loadTime) >= 14400000L)) {
            // Set before the asynchronous load so repeated calls while a request is in flight do
            // nothing; the load callback clears it on both success and failure.
            isLoading = true;

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(activity, "ca-app-pub-0000000000000000/0000000000", request, new AppOpenLoadCallback(this));
        }
    }

}
