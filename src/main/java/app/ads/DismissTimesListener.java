/*
 * Handles the later and never buttons of the update dialog: it dismisses the dialog, then stores
 * tmUpdateDismissTimes as -1 for action 0 or -2 for any other action, while the update button
 * stores 1 in DialogButtonListener.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import android.app.AlertDialog;
import oblanex.sexy.bikini.photos.AllClassicTabs;

public final class DismissTimesListener implements View.OnClickListener {
    /**
     * The context must be the tabs activity, since this constructor accepts only AllClassicTabs.
     */
    public DismissTimesListener(int action, AllClassicTabs allClassicTabs, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
        this.context = allClassicTabs;
    }
    public final int action;
    public final AlertDialog dialog;
    public final Context context;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.action == 0) {
            ((SharedPreferences) PreferenceStore.from(this.context).value).edit().putInt("tmUpdateDismissTimes", -1).apply();
        } else {
            ((SharedPreferences) PreferenceStore.from(this.context).value).edit().putInt("tmUpdateDismissTimes", -2).apply();
        }
    }
}
