/*
 * Tests how banner, native, interstitial and app-open ads behave in the running app under
 * Robolectric. Each test starts the app through the launcher path set up by AppTestBase. It then
 * either polls with idleUntil or moves the main looper's clock with idleFor, and checks fields on
 * the Newest fragment, the InterstitialManager singleton, AppConfig and the application's
 * adManager. Static settings such as AppConfig.remoteConfig are changed inside the loops and are
 * reset by the base class before each test.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Date;
import java.util.stream.IntStream;

import app.ads.AppConfig;
import app.ads.InterstitialManager;
import app.ads.NativeAdViewHolder;

public class AdsTest extends AppTestBase {
    /**
     * The context is cast to TimelessApplication so that tests can read adManager and call onStart
     * themselves, as the process lifecycle would.
     */
    private final TimelessApplication app = ApplicationProvider.getApplicationContext();

    /**
     * Moves the main looper's clock forward and runs every message that falls due within the given
     * time; idleFor(0) runs only what is already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app and waits for the Newest grid; returns that tab. */
    private CustomNarrowFragment startNewest() throws Exception {
        // Tab 0 is Newest. The wait holds until the adapter has items and at least one row is laid
        // out, so that callers can look up view holders.
        CustomNarrowFragment newest = (CustomNarrowFragment) startApp().fragments.get(0);
        idleUntil(() -> newest.adapter.items != null && newest.narrowsListView.getChildCount() > 0);
        return newest;
    }

    @Test
    public void bannerIsAddedAndLoadedOnceForTheTabsUnitUnlessAdsAreOffOrTheUnitIsEmpty() throws Exception {
        addPictures(3, 60, 90);
        for (int c = 0; c < 3; c++) {
            AppConfig.adsDisabled = c == 1;
            // In case 0, slot 0 of bannerUnits is the unit the Newest banner loads, as the adCode
            // check below confirms. Case 2 empties that slot.
            AppConfig.remoteConfig.bannerUnits[0] = c == 2 ? "" : "ca-app-pub-0000000000000000/0000000021";
            CustomNarrowFragment newest = startNewest();
            newest.rootView.requestLayout(); // a later layout pass adds no second banner
            // Waits until the forced layout has run, so that the child count reflects that pass as
            // well.
            idleUntil(() -> !newest.rootView.isLayoutRequested());
            FrameLayout top = newest.rootView.findViewById(R.id.adViewContainerTop);
            // Only case 0 expects one banner; with ads off (case 1) or an empty unit (case 2) the
            // top container stays empty.
            assertEquals(c == 0 ? 1 : 0, top.getChildCount());
            if (c == 0) {
                assertTrue(newest.bannerAdHolder.loaded);
                assertSame(newest.bannerAdHolder.adView, top.getChildAt(0));
                assertTrue(top.getChildAt(0) instanceof AdView);
                assertEquals("ca-app-pub-0000000000000000/0000000021", newest.bannerAdHolder.adCode);
            }
        }
    }

    @Test
    public void nativeAdsFillTheGridsAdRowAndTheQueueAsksOnlyForTheShortfall() throws Exception {
        // With 30 pictures the grid has 31 rows, and the ad row sits at adapter position 24, as
        // BrowseGridTest's row layout shows.
        addPictures(30, 60, 90);
        for (int mode = 1; mode <= 2; mode++) {
            AppConfig.remoteConfig.nativeAdMode = mode;
            CustomNarrowFragment newest = startNewest();
            // Mode 1 fills the fragment's single holder with an ad. Mode 2 fills the loader's
            // queue to three ads, and the wait also requires that no request is still running.
            if (mode == 1) idleUntil(() -> newest.nativeAdHolder.nativeAd != null);
            else idleUntil(() -> newest.nativeAdLoader.adQueue.size() == 3 && !newest.nativeAdLoader.loading);
            // scrolled to the end: the ad row has no height with the stand-in's empty template
            newest.narrowsListView.scrollToPosition(newest.adapter.getItemCount() - 1);
            // Position 24 has a holder only once the scroll has laid out that part of the grid.
            idleUntil(() -> newest.narrowsListView.findViewHolderForAdapterPosition(24) != null);
            NativeAdViewHolder row = (NativeAdViewHolder) newest.narrowsListView.findViewHolderForAdapterPosition(24);
            // A bound ad makes the row's template visible in both modes.
            assertEquals(View.VISIBLE, row.templateView.getVisibility());
            if (mode == 2) {
                // the row took one of the three queued ads: the loader asks for that one only
                idleUntil(() -> !newest.nativeAdLoader.loading);
                // The queue is back at three, so the refill replaced exactly the one ad the row
                // took.
                assertEquals(3, newest.nativeAdLoader.adQueue.size());
                newest.nativeAdLoader.loadNativeAds();
                // With the queue already full, a further loadNativeAds call leaves loading false:
                // no request starts.
                assertFalse(newest.nativeAdLoader.loading);
            }
        }
    }

    @Test
    public void interstitialShowsOnAPictureTapOnceTheIntervalHasPassedAndDismissalRearms() throws Exception {
        addPictures(3, 60, 90);
        CustomNarrowFragment newest = startNewest();
        // the thumbnails come from Glide's threads: wait for them all, so that no late frame moves the clock
        idleUntil(() -> IntStream.range(0, 3).allMatch(i -> newest.narrowsListView.getChildAt(i) != null
                && newest.narrowsListView.getChildAt(i).findViewById(R.id.narrowImageBack).getVisibility() == View.GONE));
        InterstitialManager manager = InterstitialManager.getInstance();
        // The ad that was preloaded when the app started; the manager is a process-wide singleton.
        InterstitialAd held = manager.interstitialAd;
        assertNotNull(held);
        newest.narrowsListView.getChildAt(0).performClick(); // before the interval: no ad
        idleFor(0);
        // Before the interval the held ad is kept, and the tap goes straight to LenientPage.
        assertSame(held, manager.interstitialAd);
        assertEquals(LenientPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        idleFor(InterstitialManager.showIntervalMillis);
        // Advancing the clock by showIntervalMillis is enough to arm canShow.
        assertTrue(InterstitialManager.canShow);
        newest.narrowsListView.getChildAt(0).performClick();
        idleFor(0);
        assertEquals(LenientPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The next started activity is still LenientPage, so the page opens after the ad is
        // dismissed. The manager then holds no ad and disarms canShow.
        assertNull(manager.interstitialAd); // shown and dismissed
        assertFalse(InterstitialManager.canShow);
        idleFor(45000); // the preload, 15 s before the interval ends
        assertNotNull(manager.interstitialAd);
        assertNotSame(held, manager.interstitialAd);
        // 45000 + 14999 = 59999 ms after dismissal, one millisecond before the rearm.
        idleFor(14999);
        assertFalse(InterstitialManager.canShow);
        // At 60000 ms after dismissal canShow is true again.
        idleFor(1);
        assertTrue(InterstitialManager.canShow);
    }

    @Test
    public void failedInterstitialLoadsRetryOnlyInMode2After30Then60Then90ThenEvery90Seconds() throws Exception {
        startApp();
        InterstitialManager manager = InterstitialManager.getInstance();
        for (int mode = 1; mode <= 2; mode++) {
            AppConfig.remoteConfig.interstitialRetryMode = mode;
            // An invalid unit makes every load fail until a valid one is set below.
            AppConfig.remoteConfig.interstitialUnitId = "wrong-unit";
            // Clears the held ad so that loadAd starts a fresh request.
            manager.interstitialAd = null;
            manager.loadAd(app);
            idleFor(0);
            // Only mode 2 leaves a message with what 2 queued on the manager's handler, which is
            // the pending retry these asserts follow.
            assertEquals(mode == 2, manager.handler.hasMessages(2));
        }
        for (int retry = 1; retry <= 2; retry++) {
            // The delay grows by 30 s per retry. The count is still 1 at 29999 ms after the first
            // failure, and still 2 at 59999 ms after the second.
            idleFor(30000L * retry - 1);
            assertEquals(retry, InterstitialManager.retryCount);
            idleFor(1);
            assertEquals(retry + 1, InterstitialManager.retryCount);
        }
        idleFor(90000); // the fourth failure
        AppConfig.remoteConfig.interstitialUnitId = "ca-app-pub-0000000000000000/0000000001";
        // The delay stays at 90 s after the third retry. At 89999 ms nothing has loaded, and the
        // final millisecond brings a retry with the valid unit that succeeds and resets retryCount
        // to 0.
        idleFor(89999);
        assertNull(manager.interstitialAd);
        idleFor(1);
        assertNotNull(manager.interstitialAd);
        assertEquals(0, InterstitialManager.retryCount);
    }

    @Test
    public void appOpenAdShowsWhenTheProcessReturnsToTheForegroundAndDismissalReloads() throws Exception {
        addPictures(3, 60, 90);
        startApp();
        // The first app-open ad loads when the process first comes to the foreground.
        idleUntil(() -> app.adManager.appOpenAd != null);
        AppOpenAd first = app.adManager.appOpenAd; // loaded when the process first came to the foreground
        // back in the foreground: the splash's activity never stops here, so the test calls onStart
        // as ProcessLifecycleOwner does
        app.onStart(ProcessLifecycleOwner.get());
        // onStart sets isShowingAd at once. The show and dismissal then run on the looper during
        // idleFor(0).
        assertTrue(AppConfig.isShowingAd);
        idleFor(0);
        assertFalse(AppConfig.isShowingAd);
        assertNotNull(app.adManager.appOpenAd);
        // Dismissal loads a new ad in place of the shown one and starts no activity.
        assertNotSame(first, app.adManager.appOpenAd);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appOpenDismissalOpensTheTabsOnceAfterTheSplashHasLoaded() throws Exception {
        // the tabs come back without the splash (as after the process was killed)
        Robolectric.buildActivity(AllClassicTabs.class).setup();
        // Waits for the app-open ad that the process's first foreground start loads.
        idleUntil(() -> app.adManager.appOpenAd != null);
        app.onStart(ProcessLifecycleOwner.get());
        idleFor(0);
        // Dismissing an ad while the tabs are already open starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // the launcher is tapped while an ad shows: the splash leaves the tabs to the ad
        app.onStart(ProcessLifecycleOwner.get());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(CoverLoader.class, launch).setup();
        idleFor(0);
        Intent tabs = shadowOf(app).getNextStartedActivity();
        // The splash leaves the tabs to the ad, and the dismissal then opens them exactly once.
        assertEquals(AllClassicTabs.class.getName(), tabs.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        app.onStart(ProcessLifecycleOwner.get());
        idleFor(0);
        // Once the tabs are open, a later show and dismissal starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appOpenAdOlderThanFourHoursIsReplacedInsteadOfShown() throws Exception {
        startApp();
        idleUntil(() -> app.adManager.appOpenAd != null);
        // 14400000 ms is exactly four hours and 14340000 ms is one minute less. At exactly four
        // hours the ad counts as expired and is not shown.
        for (long age : new long[] {14400000L, 14340000L}) {
            AppOpenAd held = app.adManager.appOpenAd;
            // Backdates the load time so the held ad appears to be the given age.
            app.adManager.loadTime = new Date().getTime() - age;
            app.onStart(ProcessLifecycleOwner.get());
            assertEquals(age < 14400000L, AppConfig.isShowingAd);
            idleFor(0);
            // Either way the held ad is replaced: the expired one by a fresh load, and the shown
            // one by the reload that follows its dismissal.
            assertNotSame(held, app.adManager.appOpenAd);
        }
    }
}
