/*
 * Runs on the page's handler after WallpaperTask tries to set the wallpaper. It hides the progress
 * view, shows a toast for success (action 0) or failure (any other value), and clears page.busy
 * either way.
 */
package app.ads;

import android.view.View;
import android.widget.Toast;

import oblanex.sexy.bikini.photos.LenientPage;

public final class WallpaperResultNotifier implements Runnable {

  public final int action;
  public final WallpaperTask task;

  public WallpaperResultNotifier(WallpaperTask task, int action) {
    this.action = action;
    this.task = task;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        {
          this.task.page.progressView.setVisibility(View.GONE);
          LenientPage p = this.task.page;
          Toast.makeText(p, "Set wallpaper success!!", Toast.LENGTH_SHORT).show();
          p.busy = false;
          return;
        }
      default:
        {
          this.task.page.progressView.setVisibility(View.GONE);
          LenientPage p = this.task.page;
          Toast.makeText(p, "Wallpaper set failed!", Toast.LENGTH_SHORT).show();
          p.busy = false;
        }
    }

  }
}
