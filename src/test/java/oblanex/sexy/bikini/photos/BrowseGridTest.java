/*
 * Tests the picture grids against pictures written to the server folder: loading and thumbnails,
 * tab switching, and opening a picture on tap. It also checks the adapter's row arithmetic around
 * ad rows, pull-to-refresh growing the Newest listing, paging to the end, and a failed load. Grids
 * come from the tabs' fragments list, and the waits poll fragment fields such as isLoading and
 * adapter.items.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppConfig;
import app.ads.ContentAdapter;
import app.ads.NarrowViewHolder;
import app.ads.PreferenceStore;

public class BrowseGridTest extends AppTestBase {
    @Test
    public void tabsShowTheServersPicturesWithThumbnailsAndATapOpensOne() throws Exception {
        addPictures(6, 30, 45);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = grid(tabs, 0);
        idleUntil(() -> newest.narrowsListView.getChildCount() == 6);
        // A row's placeholder is hidden once its thumbnail has loaded.
        idleUntil(() -> holder(newest, 0).placeholderView.getVisibility() == View.GONE);
        assertEquals(View.GONE, newest.loaderLayout.getVisibility());
        assertTrue(holder(newest, 0).imageView.getDrawable() != null);
        holder(newest, 0).itemView.performClick();
        Intent picture = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LenientPage.class.getName(), picture.getComponent().getClassName());
        // Row 0 of Newest holds p006, the highest-numbered picture. The Newest tab sends position
        // 0 and customFragmentLabel 1 with the tap.
        assertEquals("p006", picture.getStringExtra("narrowName"));
        assertEquals(0, picture.getIntExtra("narrowPosition", -1));
        assertEquals(1, picture.getIntExtra("customFragmentLabel", -1));

        // Swiping on to Random loads each tab; Newest keeps its pictures when the user comes back.
        for (int tab = 1; tab <= 2; tab++) {
            tabs.viewPager.setCurrentItem(tab);
            CustomNarrowFragment other = grid(tabs, tab);
            idleUntil(() -> other.narrowsListView.getChildCount() == 6);
        }
        tabs.viewPager.setCurrentItem(0);
        // Switching back resumes Newest without reloading it, so its six rows are still there.
        idleUntil(() -> newest.isResumed());
        assertEquals(6, newest.narrowsListView.getChildCount());
    }

    @Test
    public void adapterPutsAnAdRowAtRow24OfEvery28AndCountsItemsAroundIt() {
        // The fragment is not attached; only the adapter's counting and binding are exercised.
        CustomNarrowFragment grid = new CustomNarrowFragment();
        ContentAdapter adapter = new ContentAdapter(grid, 0);
        int[][] sizeToRows = {{0, 0}, {23, 23}, {24, 25}, {27, 28}, {28, 29}, {50, 51}, {51, 53}, {108, 112}};
        for (int[] sizeRows : sizeToRows) {
            adapter.items = pictures(sizeRows[0]);
            assertEquals("rows for " + sizeRows[0] + " items", sizeRows[1], adapter.getItemCount());
        }
        int[][] rowToItem = {{0, 0}, {23, 23}, {24, -1}, {25, 24}, {27, 26}, {28, 27}, {51, 50}, {52, -1}, {53, 51}, {108, -1}, {111, 107}};
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        for (int[] rowItem : rowToItem) {
            if (rowItem[1] < 0) {
                // 601 is the view type the adapter reports for ad rows, and 602 the type for
                // picture rows.
                assertEquals("row " + rowItem[0], 601, adapter.getItemViewType(rowItem[0]));
                continue;
            }
            assertEquals("row " + rowItem[0], 602, adapter.getItemViewType(rowItem[0]));
            NarrowViewHolder holder = (NarrowViewHolder) adapter.onCreateViewHolder(parent, 602);
            adapter.onBindViewHolder(holder, rowItem[0]);
            // A picture row binds the item at its position minus the ad rows before it. For
            // example, row 53 has ads at 24 and 52 before it, so it binds item 51.
            assertEquals("item of row " + rowItem[0], rowItem[1], holder.itemIndex);
        }
    }

    @Test
    public void newestRefreshRaisesTheTopIdBy10UpToTheTotalAtMost3Times() throws Exception {
        addPictures(5, 30, 45);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = grid(tabs, 0);
        CustomNarrowFragment hottest = grid(tabs, 1);
        idleUntil(() -> newest.adapter.items != null && !newest.isLoading);
        addPictures(22, 30, 45);
        tabs.viewPager.setCurrentItem(1);     // Hottest's first reply tells the app the new total
        idleUntil(() -> hottest.adapter.items != null && !hottest.isLoading);
        // Hottest shows only 5 of the 22 pictures because the grids list no more than the top id,
        // which no pull has raised yet.
        assertEquals(5, hottest.adapter.items.size());
        tabs.viewPager.setCurrentItem(0);
        pullAndWait(newest);
        // The first pull raises the top id from 5 to 15.
        assertEquals(15, newest.adapter.items.size());
        pullAndWait(newest);
        // The second pull would reach 25 but stops at the server's total of 22.
        assertEquals(22, newest.adapter.items.size());
        addPictures(40, 30, 45);
        tabs.viewPager.setCurrentItem(1);
        pullAndWait(hottest);                 // other tabs reload on every pull
        // Hottest reloads but stays at the top id of 22, although 40 pictures now exist.
        assertEquals(22, hottest.adapter.items.size());
        tabs.viewPager.setCurrentItem(0);
        pullAndWait(newest);
        // The third pull raises 22 to 32.
        assertEquals(32, newest.adapter.items.size());
        pullAndWait(newest);
        // A fourth pull is past the limit of three. The top id stays 32 and the refresh indicator
        // is cleared.
        assertEquals(32, PreferenceStore.from(tabs).getTopId());
        assertFalse(newest.refreshLayout.isRefreshing());
    }

    @Test
    public void aShortPageEndsLoadingAndAFailedLoadHidesTheLoader() throws Exception {
        addPictures(115, 30, 45);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = grid(tabs, 0);
        idleUntil(() -> newest.adapter.items != null && !newest.isLoading);
        // The first page holds 108 of the 115 pictures, so more remain to load.
        assertEquals(108, newest.adapter.items.size());
        assertFalse(newest.allLoaded);
        newest.narrowsListView.scrollToPosition(111);
        // Row 111 is the last of the 112 rows (108 items plus 4 ads). Reaching it fetches the
        // remaining 7, and because that page is short, allLoaded is set.
        idleUntil(() -> newest.adapter.items.size() == 115 && !newest.isLoading);
        assertTrue(newest.allLoaded);
        newest.toTopImageView.performClick();
        idleUntil(() -> newest.layoutManager.findFirstVisibleItemPosition() == 0);
        newest.narrowsListView.scrollToPosition(118);
        // 115 items make 119 rows, so 118 is the last row. Reaching it again after allLoaded
        // starts no load, and pageOffset stays at the two pages fetched.
        idleUntil(() -> newest.layoutManager.findLastVisibleItemPosition() == 118);
        assertFalse(newest.isLoading);
        assertEquals(2, newest.pageOffset);

        // Nothing listens on port 1, so Hottest's request fails.
        AppConfig.baseUrl = "http://127.0.0.1:1";
        tabs.viewPager.setCurrentItem(1);
        CustomNarrowFragment hottest = grid(tabs, 1);
        idleUntil(() -> hottest.hasError);
        assertEquals(View.GONE, hottest.loaderLayout.getVisibility());
        assertFalse(hottest.isLoading);
    }

    static CustomNarrowFragment grid(AllClassicTabs tabs, int tab) {
        return (CustomNarrowFragment) tabs.fragments.get(tab);
    }

    static NarrowViewHolder holder(CustomNarrowFragment grid, int row) {
        return (NarrowViewHolder) grid.narrowsListView.findViewHolderForAdapterPosition(row);
    }

    /**
     * A raw list of empty NarrowObj items; the adapter's counting needs only the size.
     */
    static List pictures(int count) {
        List list = new ArrayList();
        for (int i = 0; i < count; i++) list.add(new NarrowObj());
        return list;
    }

    /** The pull gesture ends in the listener the refresh layout holds (its drag animation does not run here). */
    static void pullAndWait(CustomNarrowFragment grid) throws Exception {
        // mListener is SwipeRefreshLayout's private listener field, read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid.refreshLayout)).onRefresh();
        // The listener starts the reload; the wait returns once it has finished.
        idleUntil(() -> !grid.isLoading);
    }
}
