package common;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;

/**
 * The grid's scroll listener: near the end it loads the next page, unless a load runs, all is
 * loaded or the last load failed; the to-top button shows once the grid is scrolled down.
 */
public final class NarrowScrollListener extends RecyclerView.OnScrollListener {
    public final CustomNarrowFragment fragment;

    public NarrowScrollListener(CustomNarrowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = fragment.layoutManager;
        fragment.toTopImageView.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        if (!fragment.isLoading && !fragment.allLoaded && !fragment.hasError && fragment.canLoadMore
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 6) {
            fragment.loadNarrows(fragment.getContext(), fragment.pageOffset, false);
        }
    }
}
