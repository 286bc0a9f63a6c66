package app.ads;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;

import oblanex.sexy.bikini.photos.LenientPage;

public final class LenientPageImageTarget extends d1.b_2 {

  public final LenientPage page;

  public LenientPageImageTarget(LenientPage page, PhotoView holder) {
    super(holder, 1);
    this.page = page;
  }

  /**
   * Called when the full image does not arrive. It shows the retry button, which reloads through
   * PageActionListener, and marks the page not ready.
   */
  @Override
  public final void a(Drawable placeholder) {
    super.a(placeholder);
    this.page.ready = false;
    this.page.progressView.setVisibility(View.GONE);
    this.page.actionButton.setVisibility(View.VISIBLE);
  }

  @Override
  public final void g(Object resource) {
    super.i((Drawable) resource);
    this.page.ready = true;
    this.page.progressView.setVisibility(View.GONE);
    this.page.thumbPhotoView.setVisibility(View.GONE);
    ((ImageView) this.page.fullPhotoView).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
