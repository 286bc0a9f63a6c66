package oblanex.sexy.bikini.photos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.ads.AppConfig;
import app.ads.AppSettings;
import app.ads.InterstitialManager;
import app.ads.PreferenceStore;
import app.ads.PromoHelper;
import common.FavoriteDatabase;
import photoserver.WallpaperServer;

/**
 * The host's part for the app's tests: the server stand-in on a folder of generated pictures, the
 * app's process-wide state cleared, the startup provider, and the app started as a launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static File folder;
    public static WallpaperServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        folder = Files.createTempDirectory("pictures").toFile();
        server = WallpaperServer.start(0, folder);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Writes pictures p001.jpg .. pNNN.jpg, each a different colour. */
    public static void addPictures(int count, int width, int height) throws Exception {
        for (int i = 1; i <= count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(i * 37 % 256, i * 91 % 256, 120));
            try (FileOutputStream out = new FileOutputStream(new File(folder, String.format("p%03d.jpg", i)))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    @Before
    public void resetApp() {
        for (File file : folder.listFiles()) file.delete();
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.remoteConfig = new AppSettings();
        AppConfig.isShowingAd = false;
        AppConfig.adsDisabled = false;
        PreferenceStore.instance = null;
        FavoriteDatabase.instance = null;
        InterstitialManager.instance = null;
        InterstitialManager.canShow = false;
        PromoHelper.premiumUnlocked = false;
        PromoHelper.levelDialogPending = false;
        CoverLoader.isLoadDone = false;
        CoverLoader.isLoadRetrying = false;
        CustomNarrowFragment.refreshCount = 0;
        CustomNarrowFragment.firstResume = true;
        Robolectric.setupContentProvider(InitializationProvider.class, "oblanex.sexy.bikini.photos.androidx-startup");
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** The process lifecycle outlives the test's application: stop it, as a new process would start. */
    @After
    public void stopProcessLifecycle() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        owner.getLifecycle().removeObserver((LifecycleObserver) ApplicationProvider.getApplicationContext());
        for (String counter : new String[]{"startedCounter", "resumedCounter"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(owner, 0);
        }
        owner.dispatchPauseIfNeeded$lifecycle_process_release();
        owner.dispatchStopIfNeeded$lifecycle_process_release();
        // androidx.startup remembers what it has run: forget it, so the next provider attaches the lifecycle again
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
    }

    /** Starts the app from the launcher intent and returns the main screen it opens. */
    public AllClassicTabs startApp() {
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("oblanex.sexy.bikini.photos");
        CoverLoader cover = Robolectric.buildActivity(CoverLoader.class, launch).setup().get();
        Intent next = shadowOf(cover).getNextStartedActivity();
        return Robolectric.buildActivity(AllClassicTabs.class, next).setup().get();
    }

    /** Lets the main looper run, as the device would, until the condition holds (30 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
