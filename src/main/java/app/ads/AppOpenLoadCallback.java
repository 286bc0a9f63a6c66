/*
 * Writes the outcome of an app-open ad request back into its AppOpenAdManager, storing the ad and
 * its load time on success.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager)
    {
        this.manager = manager;
    }

    public void onAdLoaded(AppOpenAd appOpenAd) {
        manager.appOpenAd = appOpenAd;
        manager.isLoading = false;
        // loadTime feeds the age check in AppOpenAdManager.loadAd, which reloads once the ad is
        // four hours old or more.
        manager.loadTime = (new Date()).getTime();
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.isLoading = false;
    }
}
