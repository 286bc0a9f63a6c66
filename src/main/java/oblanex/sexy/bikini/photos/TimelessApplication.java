/*
 * Application class that runs an app-open ad. It registers itself for activity callbacks to track
 * the started activity, and as a process lifecycle observer so that onStart runs each time the app
 * as a whole comes to the foreground. onCreate reads the sponsor-open preference, initializes
 * MobileAds and creates the AppOpenAdManager. onStart then either shows a loaded ad that is recent
 * enough on currentActivity or asks the manager to load one. The manager's isShowing flag and
 * AppConfig.isShowingAd mark an ad on screen.
 */
package oblanex.sexy.bikini.photos;

import callback.AdCompletionCallback;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdInitListener;
import app.ads.AppConfig;
import app.ads.AppOpenAdManager;
import app.ads.AppOpenContentCallback;
import app.ads.PreferenceStore;

import com.google.android.gms.ads.MobileAds;

import java.util.Date;

public class TimelessApplication extends Application implements
    Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Created last in onCreate, and read by onActivityStarted and onStart.
     */
    public AppOpenAdManager adManager;
    /**
     * Last activity started while no ad was showing; an ad is shown on this activity and loaded
     * with it.
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        SharedPreferences preferences = (SharedPreferences) PreferenceStore.from(this).value;
        AppConfig.sponsorOpenDisabled = preferences.getBoolean("isSponsorOpenDisable",false);
        MobileAds.initialize(this, new AdInitListener());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppConfig.isShowingAd = false;
        adManager = new AppOpenAdManager(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities that start while an ad is showing leave currentActivity unchanged.
        if (!adManager.isShowing){
            currentActivity = activity;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        AdCompletionCallback completionCallback = new AdCompletionCallback(adManager);
        // Nothing is shown or loaded when ads are disabled, when the sponsor-open ad is disabled,
        // or when an ad is already showing.
        if (!AppConfig.adsDisabled && !AppConfig.sponsorOpenDisabled && !adManager.isShowing) {
            // a loaded ad is only shown within four hours of loading
            if (adManager.appOpenAd != null && new Date().getTime() - adManager.loadTime < 14400000L) {
                // The content callback is set before show so that it receives the ad's full-screen
                // events; it is given the completion callback and the current activity.
                adManager.appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(adManager, completionCallback, currentActivity));
                // Both flags are set before show, so a later onStart or onActivityStarted treats
                // the ad as already on screen.
                adManager.isShowing = true;
                AppConfig.isShowingAd = true;
                adManager.appOpenAd.show(currentActivity);
            } else {
                // With no ad loaded, or one too old, a new load starts; onStart shows it the next
                // time the app comes to the foreground.
                adManager.loadAd(currentActivity);
            }
        }
    }
    @Override public void onActivityResumed(Activity activity) {}

    @Override public void onCreate(LifecycleOwner owner) {}

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override public void onActivityDestroyed(Activity activity) {}

    @Override public void onActivityPaused(Activity activity) {}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityStopped(Activity activity) {}

    @Override public void onResume(LifecycleOwner owner) {}

    @Override public void onPause(LifecycleOwner owner) {}

    @Override public void onStop(LifecycleOwner owner) {}

    @Override public void onDestroy(LifecycleOwner owner) {}
}
