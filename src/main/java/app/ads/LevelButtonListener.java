/*
 * Handles the four buttons of the level dialog. Each one dismisses the dialog and calls
 * PromoHelper.saveLevelAndRefresh, with level 0 for actions 0 and 2 and level 1 for action 1 and
 * any other value. That call stores the level, updates the AppConfig range and reloads the
 * fragment. Action 1 first marks the app as rated and opens its own store page.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import android.app.AlertDialog;
import oblanex.sexy.bikini.photos.CustomBasicFragment;

public final class LevelButtonListener implements View.OnClickListener {

    public final int action;
    public final PromoHelper helper;
    public final AlertDialog dialog;
    public final Context context;
    public final CustomBasicFragment fragment;

    public LevelButtonListener(PromoHelper helper, AlertDialog dialog, Context context, CustomBasicFragment fragment, int action) {
        this.action = action;
        this.helper = helper;
        this.dialog = dialog;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        AlertDialog dialog = this.dialog;
        CustomBasicFragment fragment = this.fragment;
        PromoHelper helper = this.helper;
        switch (action) {
            case 0:
                dialog.dismiss();
                // getClass() has no effect here except throwing if helper is null; the level call
                // itself is static.
                helper.getClass();
                PromoHelper.saveLevelAndRefresh(context, 0, fragment);
                break;
            case 1:
                dialog.dismiss();
                ((SharedPreferences) PreferenceStore.from(context).value).edit().putBoolean("timelessRated", true).apply();
                // A failed launch, for example when no app handles the market link, is only
                // printed, and the level is still saved afterwards.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.getClass();
                PromoHelper.saveLevelAndRefresh(context, 1, fragment);
                break;
            case 2:
                dialog.dismiss();
                helper.getClass();
                PromoHelper.saveLevelAndRefresh(context, 0, fragment);
                break;
            // showLevelDialog passes 3 here, which gives level 1 without the rating step.
            default:
                dialog.dismiss();
                helper.getClass();
                PromoHelper.saveLevelAndRefresh(context, 1, fragment);
                break;
        }
    }
}
