package app.ads;

import android.view.View;

import common.NarrowsCallback;
import oblanex.sexy.bikini.photos.LenientPage;
import oblanex.sexy.bikini.photos.SearchNarrowFragment;

/**
 * Action 0 expects a WallpaperTask target and hides the page chrome with no animation. Any other
 * action expects a NarrowsCallback whose fragment is a SearchNarrowFragment.
 */
public final class DeferredUiTask implements Runnable {

  public final int action;
  public final Object target;

  public DeferredUiTask(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        {
          LenientPage pageActivity = ((WallpaperTask)this.target).page;
          pageActivity.animateHide(0);
          return;
        }
      default:
        {
          NarrowsCallback callback = (NarrowsCallback) this.target;
          SearchNarrowFragment fragment = (SearchNarrowFragment) callback.fragment;
          // The list refreshes only when hasError and allLoaded are both set. The progress view
          // is hidden either way.
          if (fragment.hasError && fragment.allLoaded) {
            fragment.adapter.notifyDataSetChanged();
          }
          View content = fragment.loaderLayout;
          if (content != null) {
            content.setVisibility(View.GONE);
          }
        }
    }
  }
}
