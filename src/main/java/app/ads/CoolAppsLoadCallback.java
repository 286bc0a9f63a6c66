/*
 * Receives the Retrofit result of the app-list request for a MoreCoolApps screen. With any
 * non-zero action, a body whose count is positive replaces the adapter's items and refreshes the
 * list. Success and failure both hide the progress container, so the spinner goes away either way.
 */
package app.ads;

import android.view.View;

import oblanex.sexy.bikini.photos.BasicTimelessActivity;
import oblanex.sexy.bikini.photos.CoolAppsListObj;
import oblanex.sexy.bikini.photos.MoreCoolApps;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CoolAppsLoadCallback implements Callback {

  public final int action;
  public final BasicTimelessActivity activity;

  public CoolAppsLoadCallback(BasicTimelessActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  /**
   * onResponse() receives the response and onFailure() the failure. Action 0 ignores both. Any other action needs
   * the activity to be MoreCoolApps.
   */
  @Override
  public final void onResponse(Call call, Response ret) {
    switch (action) {
      case 0:
        return;
      default:
        // Retrofit gives a null body for an unsuccessful HTTP response; that case counts like an
        // empty list, and the items stay as they were.
        CoolAppsListObj obj = (CoolAppsListObj) ret.body();
        MoreCoolApps moreCoolApps = (MoreCoolApps) this.activity;
        if (obj != null && obj.getCount() > 0) {
          moreCoolApps.adapter.items = obj.getApps();
          moreCoolApps.adapter.notifyDataSetChanged();
        }

        moreCoolApps.progressContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onFailure(Call call, Throwable t) {
    switch (action) {
      case 0:
        return;
      default:
        MoreCoolApps p = (MoreCoolApps)this.activity;
        p.progressContainer.setVisibility(View.GONE);
    }
  }
}
