/*
 * Closes its dialog when a button is clicked; every action value, the default included, takes the
 * same path, so the value passed in does not change the outcome.
 */
package app.ads;

import android.view.View;

import android.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    /**
     * The action is stored but only selects among branches that each just dismiss.
     */
    public DialogDismissListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
