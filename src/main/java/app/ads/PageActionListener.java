/*
 * Dispatches clicks on a LenientPage's controls by action code, with each code mapped to one page
 * behaviour. Several codes share a behaviour: 0 and 5 download, 1 and 6 load details, 2 and 7
 * toggle the favorite, 3 and 9 close the page, and 4 and any unlisted code retry the full image.
 * Code 8 toggles the button bar, hiding it through the page or revealing it with its own
 * animation.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import oblanex.sexy.bikini.photos.LenientPage;

public final class PageActionListener implements View.OnClickListener {

  public final int action;
  public final LenientPage page;

  public PageActionListener(LenientPage page, int action) {
    this.action = action;
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        {
          page.downloadImage();
          return;
        }
      case 1:
        {
          page.loadNarrowDetails();
          return;
        }
      case 2:
        {
          page.toggleFavorite();
          return;
        }
      case 3:
        {
          page.finish();
          return;
        }
      case 4:
        {
          // Hiding the retry view before the new load keeps it off screen while loading;
          // LenientPageImageTarget shows it again if that load fails.
          page.closeImageView.setVisibility(View.GONE);
          page.loadFullImage();
          return;
        }
      case 5:
        {
          page.downloadImage();
          return;
        }
      case 6:
        {
          page.loadNarrowDetails();
          return;
        }
      case 7:
        {
          page.toggleFavorite();
          return;
        }
      case 8:
        {
          if (page.buttonsVisible) {
            page.animateHide(600);
          }
          else {
            // The flag is set before the animation starts, so a second tap during the 600 ms
            // reveal takes the hide branch.
            page.buttonsVisible = true;
            page.buttonsLayout.setVisibility(View.VISIBLE);
            float px = (float) page.buttonsLayout.getMeasuredHeight();
            AnimatorSet animatorSet = new AnimatorSet();
            // scaleX stays at 1; only scaleY animates, from 0 to 1.
            float[] toScale = new float[]{1.0f, 1.0f};
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(page.buttonsLayout, "scaleX", toScale);
            toScale = new float[]{0.0f, 1.0f};
            Animator animator = ObjectAnimator.ofFloat(page.buttonsLayout, "scaleY", toScale);
            // PageFadeListener action 0 makes the layout visible when the animation starts.
            animator.addListener(new PageFadeListener(page, 0));
            page.buttonsLayout.setPivotX((float) page.buttonsLayout.getMeasuredWidth() / 2.0f);
            // With the pivot at the horizontal centre and the bottom edge, the bar grows upward
            // from its bottom.
            page.buttonsLayout.setPivotY(px);
            animatorSet.play(objectAnimator).with(animator);
            animatorSet.setDuration(600);
            animatorSet.start();
          }
          return;
        }
      case 9:
        {
          page.finish();
          return;
        }
      default:
        {
          page.closeImageView.setVisibility(View.GONE);
          page.loadFullImage();
          return;
        }
    }
  }
}
