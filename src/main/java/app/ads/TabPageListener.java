/*
 * Listens for page changes of the ViewPager in the AllClassicTabs activity. The scroll callbacks
 * are empty, and selecting a page looks up the fragment at that position in the activity's
 * fragments list.
 */
package app.ads;

import androidx.viewpager.widget.ViewPager;

import oblanex.sexy.bikini.photos.AllClassicTabs;
import oblanex.sexy.bikini.photos.CustomBasicFragment;

public final class TabPageListener implements ViewPager.OnPageChangeListener {
    public TabPageListener(AllClassicTabs allClassicTabs) {
        this.tabs = allClassicTabs;
    }

    public final AllClassicTabs tabs;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // A position outside 0 to size-1 is skipped, so an out-of-range index never reaches get().
        if (position >= 0) {
            AllClassicTabs allClassicTabs = this.tabs;
            if (position < allClassicTabs.fragments.size()) {
                CustomBasicFragment customBasicFragment = (CustomBasicFragment) allClassicTabs.fragments.get(position);
            }
        }
    }
}
