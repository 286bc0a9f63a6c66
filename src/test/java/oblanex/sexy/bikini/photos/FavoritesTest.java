/*
 * Checks the favourites flow end to end: two rows of the Newest grid are marked on their picture
 * pages, then listed and unmarked on the favourites page. Robolectric records started activities
 * without launching them, so each step clicks a view and builds the next activity from the intent
 * its shadow recorded. Unmarking reaches the favourites page only through the picture page's
 * result, handed over with receiveResult.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ads.NarrowViewHolder;

public class FavoritesTest extends AppTestBase {

    @Test
    public void favouritesButtonShowsTheMarkedPicturesNewestFirstAndDropsAnUnmarkedOne() throws Exception {
        addPictures(3, 60, 90);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = (CustomNarrowFragment) tabs.fragments.get(0);
        idleUntil(() -> newest.narrowsListView.getChildCount() == 3);
        MyFavoritesNarrowFragment none = openFavourites(tabs);
        // Before anything is marked, the page shows its no-results text and its adapter is empty.
        idleUntil(() -> none.noResultsTextView.getVisibility() == View.VISIBLE);
        assertEquals(0, none.adapter.getItemCount());

        // Row 2 is marked first and row 0 second, and each page waits for its image because taps
        // before the load are ignored.
        for (int position : new int[]{2, 0}) {
            LenientPage page = Robolectric.buildActivity(LenientPage.class, tap(newest, position)).setup().get();
            idleUntil(() -> page.imageLoaded);
            page.favoriteImageView.performClick();
        }
        // A new page is built here, so it reads the marks made above instead of reusing the empty
        // one.
        MyFavoritesNarrowFragment favourites = openFavourites(tabs);
        idleUntil(() -> favourites.narrowsListView.getChildCount() == 2 && thumbnailShown(favourites, 0) && thumbnailShown(favourites, 1));
        assertEquals(View.GONE, favourites.noResultsTextView.getVisibility());
        assertEquals("p003", name(favourites, 0));
        assertEquals("p001", name(favourites, 1));

        // Removing row 0 (p003) moves p001 up, and the no-results text stays hidden while one row
        // is left.
        unfavourite(favourites);
        idleUntil(() -> favourites.narrowsListView.getChildCount() == 1);
        assertEquals("p001", name(favourites, 0));
        assertEquals(View.GONE, favourites.noResultsTextView.getVisibility());
        unfavourite(favourites);
        idleUntil(() -> favourites.narrowsListView.getChildCount() == 0);
        assertEquals(View.VISIBLE, favourites.noResultsTextView.getVisibility());
    }

    private static MyFavoritesNarrowFragment openFavourites(AllClassicTabs tabs) {
        tabs.findViewById(R.id.favorites_imageview).performClick();
        return Robolectric.buildActivity(MyFavoritesPage.class, shadowOf(tabs).getNextStartedActivity()).setup().get().favoritesFragment;
    }

    /** Taps the grid's row and returns the intent it starts. */
    private static Intent tap(CustomNarrowFragment grid, int position) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap's intent can
        // be read only once.
        grid.narrowsListView.getChildAt(position).performClick();
        return shadowOf(grid.requireActivity()).getNextStartedActivity();
    }

    /** Opens the first row, unmarks it on its page, goes back and hands the page's result to the favourites page. */
    private static void unfavourite(MyFavoritesNarrowFragment favourites) throws Exception {
        Intent request = tap(favourites, 0);
        LenientPage page = Robolectric.buildActivity(LenientPage.class, request).setup().get();
        // Waiting for the selected state makes sure the stored mark was read, so the click below
        // unmarks rather than marks.
        idleUntil(() -> page.imageLoaded && page.favoriteImageView.isSelected());
        page.favoriteImageView.performClick();
        page.findViewById(R.id.back_imageview).performClick();
        assertTrue(page.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so this delivers
        // the page's code and intent for the original request.
        shadowOf(favourites.requireActivity()).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static boolean thumbnailShown(CustomNarrowFragment grid, int position) {
        NarrowViewHolder holder = (NarrowViewHolder) grid.narrowsListView.getChildViewHolder(grid.narrowsListView.getChildAt(position));
        // A row counts as shown once its image has a drawable and its placeholder is gone.
        return holder.imageView.getDrawable() != null && holder.placeholderView.getVisibility() == View.GONE;
    }

    private static String name(CustomNarrowFragment grid, int position) {
        return ((NarrowObj) grid.adapter.items.get(position)).getNarrowName();
    }
}
