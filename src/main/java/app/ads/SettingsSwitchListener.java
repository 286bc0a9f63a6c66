/*
 * Handles the confirm click on the settings page. It compares the switch state with the level
 * passed in at construction, and only when they differ does it store the new level, reapply it and
 * flag the newest, hottest and random lists to reload. The page is closed on every click, whether
 * or not anything changed.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.rey.material.widget.Switch;

import oblanex.sexy.bikini.photos.HottestNarrowFragment;
import oblanex.sexy.bikini.photos.NewestNarrowFragment;
import oblanex.sexy.bikini.photos.RandomNarrowFragment;
import oblanex.sexy.bikini.photos.SettingsPage;

public final class SettingsSwitchListener implements View.OnClickListener {

  public final SettingsPage activity;
  public final Switch switchView;
  public final int level;

  public SettingsSwitchListener(SettingsPage activity, Switch switchView, int level) {
    this.activity = activity;
    this.switchView = switchView;
    this.level = level;
  }

  @Override
  public final void onClick(View v) {
    // A checked switch means level 1 and an unchecked one means 0, so equal values mean the
    // setting did not change.
    int current = this.switchView.isChecked() ? 1 : 0;
    int listLevel = this.level;
    Activity act =  this.activity;
    if (listLevel != current) {
      ((SharedPreferences) PreferenceStore.from(act).value).edit().putInt("allLevelSettingsValue", current).apply();

      // apply() updates the in-memory preferences at once and writes to disk later, so
      // applyLevelSettings already sees the new value.
      PromoHelper.getInstance();
      PromoHelper.applyLevelSettings(act);


      // lists reload with the new level
      NewestNarrowFragment.newestReloadPending = true;
      HottestNarrowFragment.hottestReloadPending = true;
      RandomNarrowFragment.randomReloadPending = true;
    }

    act.finish();
  }
}
