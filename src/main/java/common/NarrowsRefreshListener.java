/*
 * Passes a SwipeRefreshLayout pull-to-refresh gesture straight to the fragment's
 * onRefreshRequested and keeps no state of its own.
 */
package common;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;

public final class NarrowsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CustomNarrowFragment fragment;

    public NarrowsRefreshListener(CustomNarrowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefreshRequested();
    }
}
