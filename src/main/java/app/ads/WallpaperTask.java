/*
 * Does LenientPage work that blocks, so it must run off the main thread, and hands every UI update
 * back through page.handler as a Runnable. The save and wallpaper paths wait on Glide's
 * FutureTarget for the full image, write it out, then post DownloadResultNotifier or
 * WallpaperResultNotifier with 0 for success or 1 for failure. The favorite path reads the
 * database under a class lock, stores the result in page.favorite and posts FavoriteStateNotifier.
 */
package app.ads;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import common.FavoriteDatabase;

import java.io.File;
import java.io.FileOutputStream;

import oblanex.sexy.bikini.photos.LenientPage;

/**
 * Each action reports back through page.handler. Action 0 hides the chrome, 1 saves the image,
 * 2 sets the wallpaper, and any other value reads the favorite state.
 */
public final class WallpaperTask implements Runnable {

  public final int action;
  public final LenientPage page;

  public WallpaperTask(LenientPage page, int action) {
    this.action = action;
    this.page = page;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        {
          try {
            // DeferredUiTask action 0 calls page.animateHide(0) on the handler's thread, hiding
            // the chrome with no animation.
            this.page.handler.post(new DeferredUiTask(this, 0));
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          return;
        }
      case 1:
        {

          LenientPage pageActivity = this.page;

          try {
            if (pageActivity.fullImageUrl != null) {
              RequestManager manager = Glide.with(pageActivity);
              RequestBuilder builder = manager.asBitmap().load(pageActivity.fullImageUrl);
              FutureTarget futureTarget = builder.submit();
              // get() blocks until Glide finishes; a failed load surfaces as an exception and
              // takes the failure branch.
              Bitmap bitmap = (Bitmap) futureTarget.get();
              if (bitmap != null) {
                String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                String packageName = pageActivity.getPackageName();
                // Images go to the public Pictures folder, in a subfolder named after the app
                // package, as narrowName.jpg; a later save with the same name overwrites the file.
                File directory = new File(picturesPath, packageName);
                if (!directory.exists()) {
                  directory.mkdirs();
                }
                File file = new File(directory, pageActivity.narrowName + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(file)) {
                  // Quality 100 is JPEG's highest setting, so re-encoding loses as little as
                  // possible.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                  stream.flush();
                }
                // The media scanner broadcast makes the new file visible to gallery apps without
                // waiting for a rescan.
                pageActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
              }
            }

            pageActivity.handler.post(new DownloadResultNotifier(this, 0));
          } catch (Exception e) {

            e.printStackTrace();
            pageActivity.handler.post(new DownloadResultNotifier(this, 1));
          }

          return;
        }
      case 2:
        {
          LenientPage pageActivity = this.page;

          try {
            RequestManager manager = Glide.with(pageActivity);
            RequestBuilder builder = manager.asBitmap().load(Uri.parse(pageActivity.fullImageUrl));
            FutureTarget futureTarget = builder.submit();
            Bitmap bitmap = (Bitmap) futureTarget.get();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
            // Both ratios are height over width, so a larger imageRatio means the image is taller
            // than the screen in proportion.
            float screenRatio = (float) AppConfig.screenHeight / AppConfig.screenWidth;
            int left;
            int top;
            // crop the centre of the image to the screen's aspect ratio
            if (imageRatio > screenRatio) {
              // Example with a 1080x1920 screen (ratio about 1.778): a 1000x2000 image is taller,
              // so height becomes 1777 and top is (2000 - 1777) / 2 = 111; a 2000x1000 image is
              // wider, so width becomes 562 and left is (2000 - 562) / 2 = 719.
              height = (int) (width * screenRatio);
              top = (bitmap.getHeight() - height) / 2;
              left = 0;
            } else {
              width = (int) (height / screenRatio);
              left = (bitmap.getWidth() - width) / 2;
              top = 0;
            }
            // The crop rectangle fits inside the bitmap, since only the dimension that exceeds the
            // screen ratio is reduced.
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
            if (cropped != null) {
              WallpaperManager.getInstance(pageActivity).setBitmap(cropped);
              pageActivity.handler.post(new WallpaperResultNotifier(this, 0));
            }
          } catch (Exception e) {
            pageActivity.handler.post(new WallpaperResultNotifier(this, 1));
            e.printStackTrace();
          }

          return;
        }
      default:
        {
          LenientPage pageActivity = this.page;
          FavoriteDatabase fav = FavoriteDatabase.getInstance(pageActivity.getApplicationContext());
          String name = this.page.narrowName;
          boolean exists;
          // Holding the FavoriteDatabase class lock keeps this query from running at the same time
          // as any other block synchronized on that class.
          synchronized (FavoriteDatabase.class) {
            // A name counts as a favorite only when its row has a non-empty narrowFavorite; a
            // missing row and an empty value both read as false.
            String sql = "SELECT * FROM narrow WHERE LENGTH(narrowFavorite)>0 AND narrowName=?;";
            SQLiteDatabase database = fav.database;
            // String.valueOf turns a null name into the text null, so the query still runs.
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});
            exists = cursor.moveToNext();
            cursor.close();
          }
          // Written here on the worker thread; posting FavoriteStateNotifier afterwards lets the
          // page read the new value on the handler's thread.
          pageActivity.favorite = exists;

          this.page.handler.post(new FavoriteStateNotifier(this));
      }
    }
  }
}
