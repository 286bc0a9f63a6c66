/*
 * Animator listener that shows or hides a LenientPage's button layout at one edge of an animation.
 * Action 0 makes the layout visible when the animation starts; any other action sets it gone when
 * the animation ends. PageActionListener uses action 0 for the reveal, and cancel and repeat do
 * nothing.
 */
package app.ads;

import android.animation.Animator;
import android.view.View;

import oblanex.sexy.bikini.photos.LenientPage;

public final class PageFadeListener implements Animator.AnimatorListener {

  public final int action;
  public final LenientPage page;

  public PageFadeListener(LenientPage page, int action) {
    this.action = action;
    this.page = page;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    switch (this.action) {
      case 0:
        {
          return;
        }
      default:
        {
          this.page.buttonsLayout.setVisibility(View.GONE);
          return;
        }
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationStart(Animator animator) {
    switch (this.action) {
      case 0:
        {
          this.page.buttonsLayout.setVisibility(View.VISIBLE);
          return;
        }
      default:
        {
          return;
        }
    }
  }
}
