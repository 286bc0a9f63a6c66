/*
 * Handles the buttons of the rate, storage and update dialogs and picks what to do by action after
 * dismissing the dialog. Action 0 marks the app as rated and opens the app's own store page, 1
 * opens the app's settings page, and 2 finishes the activity. Any other value opens the store page
 * of the configured update package and records that choice. The flags are kept in the shared
 * preferences from PreferenceStore.from, where the dialogs read them back.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import android.app.AlertDialog;
import android.app.Dialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    /**
     * This constructor always gives action 0, the one the rate button uses.
     */
    public DialogButtonListener(Activity activity, AlertDialog dialog) {
        this.action = 0;
        this.context = activity;
        this.dialog = dialog;
    }

    public final Context context;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Context context = this.context;
        switch (action) {
            // The rated flag is written before the launch, so it stays set even when no app can
            // open the market link and the exception is only printed.
            case 0:
                ((SharedPreferences) PreferenceStore.from((Activity) context).value).edit().putBoolean("timelessRated", true).apply();
                dialog.dismiss();
                try {
                    ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ((Activity) context).getPackageName())));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Actions 0 to 2 cast context to Activity, so callers must pass an Activity for them.
            case 1:
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Activity activity = (Activity) context;
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return;
            case 2:
                dialog.dismiss();
                ((Activity) context).finish();
                return;
            // The update dismiss count is set to 1 after the launch attempt, whether or not that
            // attempt threw.
            default:
                dialog.dismiss();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConfig.remoteConfig.getUpdatePackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SharedPreferences) PreferenceStore.from(context).value).edit().putInt("tmUpdateDismissTimes", 1).apply();
                return;
        }
    }

    public DialogButtonListener(int action, Context context, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
        this.context = context;
    }
}
