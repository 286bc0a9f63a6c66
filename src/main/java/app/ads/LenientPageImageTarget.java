/*
 * Glide target for a LenientPage's full-size PhotoView that records the load result in
 * page.imageLoaded and updates the page's overlays. The super calls keep Glide's normal drawable
 * handling before the page state changes.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import oblanex.sexy.bikini.photos.LenientPage;

public final class LenientPageImageTarget extends DrawableImageViewTarget {

  public final LenientPage page;

  public LenientPageImageTarget(LenientPage page, PhotoView holder) {
    super(holder);
    this.page = page;
  }

  @Override
  public final void onLoadFailed(Drawable placeholder) {
    super.onLoadFailed(placeholder);
    this.page.imageLoaded = false;
    this.page.progressView.setVisibility(View.GONE);
    // The close image view acts as the retry control; PageActionListener action 4 hides it again
    // and calls loadFullImage.
    this.page.closeImageView.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    super.onResourceReady(resource, transition);
    this.page.imageLoaded = true;
    this.page.progressView.setVisibility(View.GONE);
    // The thumbnail shown while loading is hidden once the full image is in place, and the main
    // view switches to CENTER_CROP.
    this.page.thumbPhotoView.setVisibility(View.GONE);
    this.page.mainPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
