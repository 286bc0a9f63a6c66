/*
 * Tests the settings page's level switch. Saving a changed switch stores its value, sets the level
 * range and marks the three tabs for reload, while an unchanged switch stores nothing. The privacy
 * button finishes the page. A table checks the range applyLevelSettings derives from the stored
 * level and the premium flag.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.rey.material.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ads.*;

public class SettingsTest extends AppTestBase {
    private static SettingsPage open(AllClassicTabs tabs) {
        // The reload flags are static and outlive each page, so they are cleared before every open
        // to show only that page's effect.
        NewestNarrowFragment.newestReloadPending = HottestNarrowFragment.hottestReloadPending = RandomNarrowFragment.randomReloadPending = false;
        tabs.findViewById(R.id.settings_imageview).performClick();
        return Robolectric.buildActivity(SettingsPage.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    /** The switch's state and its text. */
    private static String shown(SettingsPage page) {
        return ((Switch) page.findViewById(R.id.allLevelSwitch)).isChecked() + " " + ((TextView) page.findViewById(R.id.notification_text)).getText();
    }

    private static SharedPreferences prefs(SettingsPage page) {
        return (SharedPreferences) PreferenceStore.from(page).value;
    }

    @Test
    public void savingAChangedSwitchStoresItAppliesTheRangesAndReloadsTheTabs() {
        AllClassicTabs tabs = startApp();
        SettingsPage page = open(tabs);
        assertEquals("false off", shown(page));
        ((Switch) page.findViewById(R.id.allLevelSwitch)).toggle();
        assertEquals("true on", shown(page));
        page.findViewById(R.id.action_btn_setting1).performClick();
        assertEquals(1, prefs(page).getInt("allLevelSettingsValue", 0));
        // Stored level 1 without premium gives -2..2, as in the table case {1, 0, -2, 2} below.
        assertEquals(-2, AppConfig.minLevel);
        assertTrue(NewestNarrowFragment.newestReloadPending && HottestNarrowFragment.hottestReloadPending && RandomNarrowFragment.randomReloadPending);
        assertTrue(page.isFinishing());
        // A newly opened page reads the stored value back into the switch.
        assertEquals("true on", shown(open(tabs)));
    }

    @Test
    public void anUnchangedSwitchStoresNothingAndPrivacyFinishes() {
        AllClassicTabs tabs = startApp();
        SettingsPage page = open(tabs);
        ((Switch) page.findViewById(R.id.allLevelSwitch)).toggle();
        ((Switch) page.findViewById(R.id.allLevelSwitch)).toggle();
        // After two toggles the switch is back in its first state, so saving sees no change.
        page.findViewById(R.id.action_btn_setting1).performClick();
        assertFalse(prefs(page).contains("allLevelSettingsValue") || NewestNarrowFragment.newestReloadPending);
        assertTrue(page.isFinishing());
        page = open(tabs);
        page.findViewById(R.id.privacy).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void levelRangesFollowTheStoredLevelAndPremium() {
        // The activity is only created, not set up, and serves as the context for the preferences.
        SettingsPage page = Robolectric.buildActivity(SettingsPage.class).get();
        // stored level, premium, min, max
        int[][] cases = {{0, 0, 0, 2}, {0, 1, 0, 3}, {1, 0, -2, 2}, {1, 1, -3, 3}, {-1, 0, -2, -1}, {-1, 1, -3, -1}};
        // Premium widens each open side by one. Stored 1 gives -2..2 or -3..3, stored -1 gives
        // -2..-1 or -3..-1, and stored 0 gives 0..2 or 0..3.
        for (int[] c : cases) {
            prefs(page).edit().putInt("allLevelSettingsValue", c[0]).apply();
            PromoHelper.premiumUnlocked = c[1] == 1;
            // 99 lies outside every expected bound, so any bound the method leaves unset fails the
            // check.
            AppConfig.minLevel = AppConfig.maxLevel = 99;
            PromoHelper.applyLevelSettings(page);
            // The message names the failing case as level/premium.
            assertEquals(c[0] + "/" + c[1], c[2] + ".." + c[3], AppConfig.minLevel + ".." + AppConfig.maxLevel);
        }
    }
}
