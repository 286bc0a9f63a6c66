/*
 * Glide target for a grid cell: it draws the loaded drawable into the cell's image view, then
 * hides the holder's placeholder view.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a grid thumbnail and hides its placeholder once it has arrived.
 */
public final class NarrowThumbTarget extends DrawableImageViewTarget {
    public final NarrowViewHolder holder;

    public NarrowThumbTarget(ImageView imageView, NarrowViewHolder holder) {
        super(imageView);
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Only a successful load hides the placeholder, so after a failed load the placeholder
        // stays visible.
        super.onResourceReady(resource, transition);
        holder.placeholderView.setVisibility(View.GONE);
    }
}
