/*
 * One click listener type serves several buttons, chosen by the action code passed in. owner is
 * cast to a CustomNarrowFragment for 3 and 6 and to an Activity for any other code.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;
import oblanex.sexy.bikini.photos.SearchNarrowsResults;

/**
 * Action 3 scrolls the grid to its top, 6 asks for a search text, 4 and 5 finish the page.
 */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Must be a CustomNarrowFragment for actions 3 and 6 and an Activity otherwise, or the cast
     * throws ClassCastException.
     */
    public final Object owner;
    public final int action;

    public ViewClickHandler(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                ((CustomNarrowFragment) owner).narrowsListView.scrollToPosition(0);
                return;
            case 6:
                CustomNarrowFragment fragment = (CustomNarrowFragment) owner;
                Context context = view.getContext();
                // Each click creates a new EditText, so earlier text is never carried over.
                EditText input = new EditText(context);
                new AlertDialog.Builder(context).setTitle("Search").setView(input)
                        .setPositiveButton("Search", (dialog, which) -> {
                            // Trimmed, so text of only spaces counts as empty and starts no
                            // search.
                            String text = input.getText().toString().trim();
                            if (!text.isEmpty()) {
                                fragment.startActivity(new Intent(context, SearchNarrowsResults.class).putExtra("searchNarrowsSQLStr", text));
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            // Every code other than 3 and 6 finishes the owner, not only 4 and 5.
            default:
                ((Activity) owner).finish();
        }
    }
}
