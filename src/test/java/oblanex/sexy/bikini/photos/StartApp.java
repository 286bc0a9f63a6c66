/*
 * Launches the app as a launcher would. The package manager's launch intent builds CoverLoader,
 * and the intent it starts builds the tabs activity, made visible so its views are laid out at
 * 360x640dp xhdpi. The main looper then runs in short rounds with real sleeps between them until
 * the Newest grid stops loading. The window is then drawn into a bitmap with real pixels under
 * native graphics mode.
 */
package oblanex.sexy.bikini.photos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AppConfig;
import photoserver.WallpaperServer;

/**
 * The README's start command: the host's part only. Starts the server stand-in on the folder named
 * by -Dphotos.dir, points the app at it, starts the app as a launcher does, lets the main looper
 * run until the Newest grid has loaded, prints what is on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl reads back. Without the property,
        // the folder is photos under the working directory.
        WallpaperServer server = WallpaperServer.start(0, new File(System.getProperty("photos.dir", "photos")));
        AppConfig.baseUrl = server.baseUrl();
        // Runs the androidx startup initializers registered under this authority before any
        // activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "oblanex.sexy.bikini.photos.androidx-startup");
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("oblanex.sexy.bikini.photos");
        CoverLoader cover = Robolectric.buildActivity(CoverLoader.class, launch).setup().get();
        AllClassicTabs tabs = Robolectric.buildActivity(AllClassicTabs.class, shadowOf(cover).getNextStartedActivity())
                .setup().visible().get();
        CustomNarrowFragment newest = (CustomNarrowFragment) tabs.fragments.get(0);
        // At least 300 rounds always run, after which the loop stops once the grid is not loading,
        // and it never passes 1000 rounds.
        for (int i = 0; i < 1000 && (newest.isLoading || i < 300); i++) {
            ShadowLooper.idleMainLooper();
            // The sleep gives work off the main thread time to progress between idles.
            Thread.sleep(10);
        }
        System.out.println("Activity: " + tabs.getClass().getSimpleName() + " (opened by " + cover.getClass().getSimpleName() + ")");
        for (int i = 0; i < tabs.viewPager.getAdapter().getCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.viewPager.getAdapter().getPageTitle(i));
        }
        // items is null before the first load, and the adapter's count also includes ad rows.
        System.out.println("Newest grid: " + (newest.adapter.items == null ? 0 : newest.adapter.items.size())
                + " pictures, " + newest.adapter.getItemCount() + " rows with ads, "
                + newest.narrowsListView.getChildCount() + " on screen");
        View screen = tabs.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
        server.stop();
    }
}
