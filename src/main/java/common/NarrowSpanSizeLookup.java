package common;

import androidx.recyclerview.widget.GridLayoutManager;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;

/**
 * An ad row (view type 601) spans the whole row; a picture takes one cell.
 */
public final class NarrowSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CustomNarrowFragment fragment;

    public NarrowSpanSizeLookup(CustomNarrowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.getItemViewType(position) == 601 ? fragment.layoutManager.getSpanCount() : 1;
    }
}
