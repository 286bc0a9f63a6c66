/*
 * Tests the app's dialogs and the countdown timer, using the same SharedPreferences store the app
 * writes. The tests cover the rate dialog on back, the update dialog driven by updatePackageName,
 * premium unlocked when the timer finishes, the level dialog, and the armed timer's upgrade. Each
 * button is clicked through click, which checks that the dialog closed and reports any activity it
 * started. Timer steps move the main looper's clock in seconds.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.*;

public class DialogsTest extends AppTestBase {
    private SharedPreferences prefs;

    @Before
    public void readPreferences() {
        // The store's value is the app's own SharedPreferences, so writes here are what the app
        // reads on start.
        prefs = (SharedPreferences) PreferenceStore.from(ApplicationProvider.getApplicationContext()).value;
        // The timer's static flags are not cleared by the base reset, so each test starts with
        // both off.
        UpgradeCountDownTimer.upgradeArmed = UpgradeCountDownTimer.levelOneUpgraded = false;
    }

    /** startApp(), keeping the main screen's controller to pause and resume it. */
    private static ActivityController<AllClassicTabs> start() {
        CoverLoader cover = Robolectric.buildActivity(CoverLoader.class, ApplicationProvider.getApplicationContext()
                .getPackageManager().getLaunchIntentForPackage("oblanex.sexy.bikini.photos")).setup().get();
        // Keeping the controller lets the tests pause and resume the main screen.
        return Robolectric.buildActivity(AllClassicTabs.class, shadowOf(cover).getNextStartedActivity()).setup();
    }

    private static Dialog pressBack(AllClassicTabs tabs) {
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key is sent as both a press and a release. The dialog that this opens is the
        // latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    private static String click(Dialog dialog, int button, AllClassicTabs tabs) {
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        // Returns the started intent as its action and data, or null when the button opened
        // nothing.
        return opened == null ? null : opened.getAction() + " " + opened.getDataString();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void backShowsTheRateDialogWhoseButtonsRateExitAndCancel() {
        AllClassicTabs tabs = startApp();
        assertNull(ShadowDialog.getLatestDialog());
        Dialog rate = pressBack(tabs);
        // The rate button is shown only until the user has rated.
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rate_button).getVisibility());
        assertEquals("android.intent.action.VIEW market://details?id=oblanex.sexy.bikini.photos", click(rate, R.id.rate_button, tabs));
        assertTrue(prefs.getBoolean("timelessRated", false));
        Dialog again = pressBack(tabs);
        assertEquals(View.GONE, again.findViewById(R.id.rate_button).getVisibility());
        // Cancel closes the dialog and keeps the activity running, while exit finishes it.
        click(again, R.id.rate_cancel_button, tabs);
        assertFalse(tabs.isFinishing());
        click(pressBack(tabs), R.id.rate_exit_button, tabs);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void theUpdateDialogShowsUntilAnsweredAndStoresTheAnswer() {
        AppConfig.remoteConfig.updatePackageName = "com.example.newer";
        AllClassicTabs tabs = startApp();
        Dialog update = ShadowDialog.getLatestDialog();
        // With updatePackageName set, starting the app shows the update dialog. Update now opens
        // that package's store page and stores 1.
        assertEquals("android.intent.action.VIEW market://details?id=com.example.newer", click(update, R.id.update_now_button, tabs));
        assertEquals(1, prefs.getInt("tmUpdateDismissTimes", 0));
        startApp();
        // With 1 stored, a second start shows no new dialog, so the latest is still the earlier
        // one.
        assertSame(update, ShadowDialog.getLatestDialog());
        int[] buttons = {R.id.update_later_button, R.id.update_never_button};
        for (int i = 0; i < 2; i++) {
            // Resetting the count to 0 makes the next start show the dialog again.
            prefs.edit().putInt("tmUpdateDismissTimes", 0).apply();
            tabs = startApp();
            assertNull(click(ShadowDialog.getLatestDialog(), buttons[i], tabs));
            // Later stores -1 and never stores -2; neither opens anything.
            assertEquals(-1 - i, prefs.getInt("tmUpdateDismissTimes", 0));
        }
    }

    @Test
    public void theFinishedTimerUnlocksPremiumAndTheLevelDialogStoresEachLevel() throws Exception {
        prefs.edit().putLong("timelessCountDownTimerMillsUntilFinish", 5000L).apply();
        ActivityController<AllClassicTabs> controller = start();
        CustomNarrowFragment newest = (CustomNarrowFragment) controller.get().fragments.get(0);
        idleUntil(() -> !newest.isLoading);
        // 5000 ms are left, so 6 s finishes the timer. Premium is then unlocked and -1 is stored
        // in place of the remaining time.
        advance(6);
        assertTrue(PromoHelper.premiumUnlocked);
        assertEquals(-1L, prefs.getLong("timelessCountDownTimerMillsUntilFinish", 0));
        int[] ids = {R.id.level_button_0, R.id.level_button_1, R.id.level_button_2, R.id.level_button_3};
        for (int button : new int[] {1, 0, 3, 2}) {
            // Clears the reload flags so the assert below sees only what this click set.
            HottestNarrowFragment.hottestReloadPending = RandomNarrowFragment.randomReloadPending = false;
            // Resuming the main screen shows the level dialog while levelDialogPending is set.
            controller.pause().resume();
            String opened = click(ShadowDialog.getLatestDialog(), ids[button], controller.get());
            // Buttons 1 and 3 store level 1, which sets minLevel to -3. Buttons 0 and 2 store
            // level 0. Only button 1 also opens the store page.
            int level = button % 2;
            assertEquals(level, prefs.getInt("allLevelSettingsValue", -5));
            assertEquals(level == 1 ? -3 : 0, AppConfig.minLevel);
            assertEquals(button == 1 ? "android.intent.action.VIEW market://details?id=oblanex.sexy.bikini.photos" : null, opened);
            // Each choice marks Hottest and Random for a reload and starts reloading Newest at
            // once.
            assertTrue(HottestNarrowFragment.hottestReloadPending && RandomNarrowFragment.randomReloadPending && newest.isLoading);
            idleUntil(() -> !newest.isLoading);
            // Sets the flag again so that the next resume shows the dialog, as the first did.
            PromoHelper.levelDialogPending = true;
        }
    }

    @Test
    public void theArmedTimerUpgradesAtItsThresholdAndKeepsItsTimeOverAPause() {
        UpgradeCountDownTimer.upgradeArmed = true;
        prefs.edit().putLong("timelessCountDownTimerMillsUntilFinish", 10000L).apply();
        ActivityController<AllClassicTabs> controller = start();
        advance(6);
        controller.pause();
        long left = prefs.getLong("timelessCountDownTimerMillsUntilFinish", 0);
        // 10000 ms minus 6 s of running leaves about 4000 ms, and the pause stores that remainder.
        assertTrue("stored " + left, left > 3000 && left <= 4000);
        advance(3);
        // While paused the timer does not run, so 3 s pass without an upgrade.
        assertFalse(PromoHelper.levelDialogPending || prefs.getBoolean("allLevelUpgraded", false));
        controller.resume();
        advance(1);
        // One more second after resuming reaches the upgrade point, which sets the pending level
        // dialog and both upgrade flags.
        assertTrue(PromoHelper.levelDialogPending && prefs.getBoolean("allLevelUpgraded", false) && prefs.getBoolean("finishUpgradeLevelOne", false));
        // The timer has not finished, so premium stays locked.
        assertFalse(PromoHelper.premiumUnlocked);
    }
}
