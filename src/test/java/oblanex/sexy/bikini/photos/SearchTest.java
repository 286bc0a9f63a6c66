/*
 * Tests search from the Newest grid's dialog. A term starts the results page with the term in its
 * intent, and that page lists the server's matches newest first. An empty term starts nothing.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class SearchTest extends AppTestBase {
    @Test
    public void searchButtonShowsTheServersMatchesAndAnEmptyTermOpensNothing() throws Exception {
        // With eleven pictures, p001 to p011, the term p01 matches only p010 and p011.
        addPictures(11, 30, 45);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = (CustomNarrowFragment) tabs.fragments.get(0);
        // The grid's first load must be done before its search button is used.
        idleUntil(() -> newest.adapter.items != null && !newest.isLoading);

        search(newest, "p01");
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals("p01", intent.getStringExtra("searchNarrowsSQLStr"));
        SearchNarrowsResults results = Robolectric.buildActivity(SearchNarrowsResults.class, intent).setup().get();
        CustomNarrowFragment found = results.searchFragment;
        idleUntil(() -> found.narrowsListView.getChildCount() == 2 && found.loaderLayout.getVisibility() == View.GONE);
        assertEquals("p011", ((NarrowObj) found.adapter.items.get(0)).getNarrowName());
        assertEquals("p010", ((NarrowObj) found.adapter.items.get(1)).getNarrowName());

        search(newest, "");
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    /** Taps the grid's search button, types the term into the dialog and confirms it. */
    static void search(CustomNarrowFragment grid, String term) {
        // Package-private so other tests can search the same way.
        grid.rootView.findViewById(R.id.search_imageview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(term);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the button's click run before the caller
        // checks for a started activity.
        ShadowLooper.idleMainLooper();
    }
}
