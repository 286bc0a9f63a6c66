/*
 * Exercises the picture page: the thumbnail-then-image load, the two button layouts, download,
 * setting a wallpaper, marking and unmarking a favourite, retrying a failed load, ignoring taps
 * while busy or before the load, and the wallpaper crop. Pages are reached by tapping the Newest
 * grid or by building the grid's intent directly. Server effects are read back through the hot
 * sort, and favourite marks through the app's narrow table.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import app.ads.AppConfig;
import common.FavoriteDatabase;

public class LenientPageTest extends AppTestBase {
    /**
     * A 320x480 screen has a 2:3 ratio, and the crop numbers in the tests below are computed from
     * it.
     */
    @Before
    public void setScreen() {
        AppConfig.screenWidth = 320;
        AppConfig.screenHeight = 480;
    }

    @Test
    public void gridItemOpensThePictureAndEachActionWorksInBothLayouts() throws Exception {
        addPictures(4, 60, 90);
        AllClassicTabs tabs = startApp();
        CustomNarrowFragment newest = (CustomNarrowFragment) tabs.fragments.get(0);
        idleUntil(() -> newest.narrowsListView.getChildCount() == 4);
        for (int mode : new int[]{1, 2}) {
            AppConfig.lenientPageMode = mode;
            // Each mode uses its own picture because mode 1's report of p001 stays on the server,
            // so p003 must rank first after one report of its own.
            String name = mode == 1 ? "p001" : "p003";
            LenientPage page = open(tabs, name);
            // The thumbnail gets its drawable first and is hidden once the main image is in.
            idleUntil(() -> page.imageLoaded && page.thumbPhotoView.getDrawable() != null);
            assertEquals(View.GONE, page.thumbPhotoView.getVisibility());
            assertNotNull(page.mainPhotoView.getDrawable());
            idleFor(10);
            if (mode == 1) {
                assertEquals(View.GONE, page.buttonsLayout.getVisibility());
                page.findViewById(R.id.my_wallpapers_imageview).performClick();
                // Advancing the looper 700 ms lets the toggled buttons layout settle before its
                // visibility is read, and the second tap hides it again.
                idleFor(700);
                assertEquals(View.VISIBLE, page.buttonsLayout.getVisibility());
                page.findViewById(R.id.my_wallpapers_imageview).performClick();
                idleFor(700);
            }
            assertEquals(mode == 1 ? View.GONE : View.VISIBLE, page.buttonsLayout.getVisibility());

            // Clearing old toasts makes the wait below match only this download's toast.
            ShadowToast.reset();
            page.primaryActionView.performClick();
            idleUntil(() -> "Download wallpaper success!!".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "oblanex.sexy.bikini.photos/" + name + ".jpg").isFile());

            page.secondaryActionView.performClick();
            idleUntil(() -> "Set wallpaper success!!".equals(ShadowToast.getTextOfLatestToast()));
            // At 320x480 a 60x90 picture already has the screen's 2:3 ratio, so the crop keeps its
            // full width of 60.
            assertEquals(60, wallpaper(page).getWidth());
            // Setting a wallpaper reports the picture to the server, which puts it first in the
            // hot sort.
            idleUntil(() -> name.equals(hottest()));

            // narrowFavorite holds the time of marking in milliseconds, so it must fall between
            // these two clock readings.
            long before = System.currentTimeMillis();
            page.favoriteImageView.performClick();
            long time = DatabaseUtils.longForQuery(db(page), "SELECT narrowFavorite FROM narrow WHERE narrowName=?", new String[]{name});
            assertTrue(page.favoriteImageView.isSelected() && time >= before && time <= System.currentTimeMillis());
            assertEquals(1, DatabaseUtils.queryNumEntries(db(page), "narrow"));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
            page.findViewById(R.id.back_imageview).performClick();
            assertTrue(page.isFinishing());

            // Reopening shows the mark read back from the database, and unmarking deletes the row
            // instead of clearing its time.
            LenientPage again = open(tabs, name);
            idleUntil(() -> again.imageLoaded && again.favoriteImageView.isSelected());
            again.favoriteImageView.performClick();
            assertFalse(again.favoriteImageView.isSelected());
            assertEquals(0, DatabaseUtils.queryNumEntries(db(page), "narrow"));

            String other = mode == 1 ? "p002" : "p004";
            // Renaming the file away makes the load fail and shows the close button. The file is
            // back before the tap, so closing hides the button and loads again.
            File file = new File(folder, other + ".jpg"), hidden = new File(folder, other + ".hidden");
            assertTrue(file.renameTo(hidden));
            LenientPage failed = open(tabs, other);
            idleUntil(() -> failed.closeImageView.getVisibility() == View.VISIBLE);
            assertTrue(hidden.renameTo(file));
            failed.closeImageView.performClick();
            assertEquals(View.GONE, failed.closeImageView.getVisibility());
            idleUntil(() -> failed.imageLoaded);
        }
    }

    @Test
    public void actionsWaitForTheImageAndForTheRunningOne() throws Exception {
        picture("b1", 60, 90);
        // No picture named none exists, so the load fails and every action tap below is ignored:
        // no progress and no mark.
        LenientPage missing = open("none");
        idleUntil(() -> missing.closeImageView.getVisibility() == View.VISIBLE);
        for (View button : List.of(missing.primaryActionView, missing.secondaryActionView, missing.favoriteImageView)) {
            button.performClick();
        }
        assertEquals(View.GONE, missing.progressView.getVisibility());
        assertFalse(missing.favoriteImageView.isSelected());

        LenientPage page = open("b1");
        idleUntil(() -> page.imageLoaded);
        // The wallpaper action keeps the page busy, so the download and favourite taps that follow
        // are dropped: one toast, no mark and no table row.
        page.secondaryActionView.performClick();
        page.primaryActionView.performClick();
        page.favoriteImageView.performClick();
        assertFalse(page.favoriteImageView.isSelected());
        idleUntil(() -> !page.busy);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Set wallpaper success!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(db(page), "narrow"));
    }

    @Test
    public void wallpaperIsTheCentreOfAWideOrATallImageAtTheScreensRatio() throws Exception {
        picture("wide", 90, 60);
        picture("tall", 60, 120);
        for (String name : new String[]{"wide", "tall"}) {
            LenientPage page = open(name);
            idleUntil(() -> page.imageLoaded);
            page.secondaryActionView.performClick();
            idleUntil(() -> !page.busy);
            ShadowBitmap set = shadowOf(wallpaper(page));
            boolean wide = name.equals("wide");
            // At 2:3 the wide 90x60 image keeps height 60 and width 60*2/3=40, starting at
            // (90-40)/2=25. The tall 60x120 image keeps width 60 and height 60*3/2=90, starting at
            // (120-90)/2=15.
            assertEquals(wide ? 25 : 0, set.getCreatedFromX());
            assertEquals(wide ? 0 : 15, set.getCreatedFromY());
            assertEquals(wide ? 40 : 60, set.getCreatedFromWidth());
            assertEquals(wide ? 60 : 90, set.getCreatedFromHeight());
        }
    }

    @Test
    public void theReportIsSentOncePerPage() throws Exception {
        picture("q1", 60, 90);
        picture("q2", 60, 90);
        LenientPage page = open("q1");
        idleUntil(() -> page.imageLoaded);
        // The first set reports q1 and makes it hottest, and the second set on the same page adds
        // no report.
        page.secondaryActionView.performClick();
        idleUntil(() -> !page.busy && "q1".equals(hottest()));
        page.secondaryActionView.performClick();
        idleUntil(() -> !page.busy);
        // One direct report ties q2 with q1 at one each, and q2 wins the tie as the newer picture.
        new URL(server.baseUrl() + "/wallpaper/img_detail/alphawcc/bikini/report?name=q2").openStream().close();
        assertEquals("q2", hottest());
        // A new page for q1 reports again, giving q1 two reports against one.
        LenientPage next = open("q1");
        idleUntil(() -> next.imageLoaded);
        next.secondaryActionView.performClick();
        idleUntil(() -> "q1".equals(hottest()));
    }

    /** Taps the named picture in the Newest grid and opens the page it starts. */
    private static LenientPage open(AllClassicTabs tabs, String name) {
        CustomNarrowFragment newest = (CustomNarrowFragment) tabs.fragments.get(0);
        // The child index is taken to equal the item index, and a name not in the items runs past
        // the end of the list.
        int position = 0;
        while (!((NarrowObj) newest.adapter.items.get(position)).getNarrowName().equals(name)) position++;
        newest.narrowsListView.getChildAt(position).performClick();
        return Robolectric.buildActivity(LenientPage.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    /** Opens a picture as the Newest grid does. */
    private static LenientPage open(String name) {
        // The extras copy what a grid tap puts in the intent: the name, position 0 and fragment
        // label 1.
        Intent intent = new Intent().putExtra("narrowName", name).putExtra("narrowPosition", 0).putExtra("customFragmentLabel", 1);
        return Robolectric.buildActivity(LenientPage.class, intent).setup().get();
    }

    private static void picture(String name, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpg"))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static SQLiteDatabase db(LenientPage page) {
        return FavoriteDatabase.getInstance(page).database;
    }

    private static Bitmap wallpaper(LenientPage page) {
        // Reads the bitmap last set as the system wallpaper from Robolectric's shadow.
        return shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first name of the server's hot sort: the most reported, ties by newest. */
    private static String hottest() {
        // Failures are wrapped in AssertionError so this can be called from the wait conditions
        // without checked exceptions.
        try (InputStream in = new URL(server.baseUrl() + "/wallpaper/img_detail/alphawcc/bikini/narrows?sort=hot").openStream()) {
            String json = new String(in.readAllBytes());
            // 14 is the length of the quoted key, colon and opening quote, so start lands on the
            // first character of the first name.
            int start = json.indexOf("\"narrowName\":\"") + 14;
            return json.substring(start, json.indexOf('"', start));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
