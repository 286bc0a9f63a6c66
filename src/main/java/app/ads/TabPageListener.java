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
    public final void onPageScrollStateChanged(int i3) {
    }

    @Override
    public final void onPageScrolled(int i3, float f3, int i6) {
    }

    @Override
    public final void onPageSelected(int i3) {
        // Positions outside 0 to size-1 are skipped, so get() cannot throw
        // IndexOutOfBoundsException.
        if (i3 >= 0) {
            AllClassicTabs allClassicTabs = this.tabs;
            if (i3 < allClassicTabs.fragments.size()) {
                CustomBasicFragment customBasicFragment = (CustomBasicFragment) allClassicTabs.fragments.get(i3);
            }
        }
    }
}
