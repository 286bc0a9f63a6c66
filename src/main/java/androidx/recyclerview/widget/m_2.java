package androidx.recyclerview.widget;

import android.view.View;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;

/**
 * The grid's scroll listener: near the end it loads the next page, unless a load runs, all is
 * loaded or the last load failed; the to-top button shows once the grid is scrolled down.
 */
public final class m_2 extends RecyclerView.OnScrollListener {
    public final CustomNarrowFragment fragment;
    public final int kind;

    public m_2(CustomNarrowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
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
