/*
 * Closes the settings page on click; both action values do the same thing, so the value passed in
 * changes nothing.
 */
package app.ads;

import android.view.View;

import oblanex.sexy.bikini.photos.SettingsPage;

public final class FinishClickListener implements View.OnClickListener {

  public final int action;
  public final SettingsPage activity;

  public FinishClickListener(SettingsPage activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (this.action) {
      case 0:
        {
          this.activity.finish();
          return;
        }
      default:
        {
          this.activity.finish();
          return;
        }
    }
  }
}
