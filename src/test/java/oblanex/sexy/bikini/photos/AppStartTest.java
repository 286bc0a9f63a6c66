/*
 * Checks the cold start from the launcher: the first tab is titled Newest and lists all five
 * server pictures.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void launcherOpensTabsWhoseNewestGridShowsTheServersPictures() throws Exception {
        addPictures(5, 60, 90);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = (CustomNarrowFragment) tabs.fragments.get(0);
        idleUntil(() -> newest.adapter.items != null && newest.narrowsListView.getChildCount() == 5);
        assertEquals("Newest", tabs.viewPager.getAdapter().getPageTitle(0));
        // Newest lists the highest-numbered picture first, so p005 comes before the rest.
        assertEquals("p005", ((NarrowObj) newest.adapter.items.get(0)).getNarrowName());
        assertEquals(5, newest.adapter.getItemCount());
    }
}
