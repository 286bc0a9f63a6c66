// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package pool;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap createBitmapNoClear(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);

    void clearMemory();

    void trimMemory(int level);
}
