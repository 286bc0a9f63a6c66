/*
 * Handles the full-screen events of an app-open ad: on dismissal or show failure it clears the
 * manager's cached ad and showing flags and immediately requests a replacement. After a dismissal
 * it can also restart the task at AllClassicTabs, but only while CoverLoader.isLoadRetrying is
 * still false, the cover load has finished and there is a current activity. Clicks set the shared
 * adClicked flag.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callback.AdCompletionCallback;
import androidx.core.content.ContextCompat;
import oblanex.sexy.bikini.photos.AllClassicTabs;
import oblanex.sexy.bikini.photos.CoverLoader;
import oblanex.sexy.bikini.photos.TimelessApplication;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final AdCompletionCallback listener;
    public final Activity activity;

    public AppOpenContentCallback(AppOpenAdManager manager, AdCompletionCallback listener, Activity activity)
    {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Clearing appOpenAd first lets the loadAd call below pass its null check and request a
        // new ad instead of keeping the used one.
        manager.appOpenAd = null;
        manager.isShowing = false;
        AppConfig.isShowingAd = false;

        manager.loadAd(activity);

        if (CoverLoader.isLoadRetrying) {
            return;
        }
        TimelessApplication app = manager.application;
        if (app.currentActivity == null || !CoverLoader.isLoadDone) {
            return;
        }
        // Set before launching so a later dismissal returns at the check above instead of
        // launching again.
        CoverLoader.isLoadRetrying = true;
        Intent intent = new Intent(app.currentActivity, AllClassicTabs.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so the launched
        // AllClassicTabs becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextCompat.startActivity(app.currentActivity, intent, null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        manager.appOpenAd = null;
        manager.isShowing = false;
        AppConfig.isShowingAd = false;

        manager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
        super.onAdClicked();

        AppConfig.adClicked = true;
    }
}
