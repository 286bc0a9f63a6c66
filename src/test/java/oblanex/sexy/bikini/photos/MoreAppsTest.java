/*
 * Tests the more-apps page against the server's app list. One listed app is installed with a
 * launcher activity and gets an Open button that starts it. The other is not installed and gets an
 * Install button that opens its store page. An empty answer and an unreachable server must both
 * hide the progress view and leave the adapter without items.
 */
package oblanex.sexy.bikini.photos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.ads.AppConfig;

public class MoreAppsTest extends AppTestBase {
    /**
     * Clicks the tabs' more-apps button and builds the page from the recorded intent.
     */
    private static MoreCoolApps open(AllClassicTabs tabs) {
        tabs.findViewById(R.id.more_apps_imageview).performClick();
        return Robolectric.buildActivity(MoreCoolApps.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    /** The row's name, info, button text and whether an icon came, or null while its icon is loading. */
    private static String row(View row) {
        // A row that is not laid out yet, or whose Glide icon request is still running, gives
        // null, which keeps idleUntil waiting.
        ImageView logo = row == null ? null : row.findViewById(R.id.coolAppLogo);
        if (logo == null || ((Request) logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isRunning()) return null;
        // The last word is true only when the icon came as a bitmap, and a.gone has no icon file,
        // so its row ends in false.
        return ((TextView) row.findViewById(R.id.coolAppName)).getText() + " " + ((TextView) row.findViewById(R.id.coolAppInfo)).getText()
                + " " + ((TextView) row.findViewById(R.id.coolAppExecute)).getText() + " " + (logo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void listsTheServersAppsAndOpensOrInstallsThem() throws Exception {
        // The list file and a.here's icon go into the folder the test server reads from.
        Files.writeString(new File(folder, "more_apps.json").toPath(), "[{\"packageName\":\"a.here\",\"name\":\"Here\",\"info\":\"one\"},"
                + "{\"packageName\":\"a.gone\",\"name\":\"Gone\",\"info\":\"two\"}]");
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.here.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AllClassicTabs tabs = startApp();
        ShadowPackageManager pm = shadowOf(tabs.getPackageManager());
        PackageInfo here = new PackageInfo();
        here.packageName = "a.here";
        // With a launcher activity, a.here gets a launch intent from the package manager, so its
        // row reads Open. a.gone is unknown and reads Install.
        pm.installPackage(here);
        ComponentName main = new ComponentName("a.here", "a.here.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, launcher);

        MoreCoolApps page = open(tabs);
        idleUntil(() -> row(page.appsList.getChildAt(0)) != null && row(page.appsList.getChildAt(1)) != null);
        assertEquals(View.GONE, page.progressContainer.getVisibility());
        assertEquals("Here one Open true", row(page.appsList.getChildAt(0)));
        assertEquals("Gone two Install false", row(page.appsList.getChildAt(1)));
        page.appsList.getChildAt(0).findViewById(R.id.coolAppExecute).performClick();
        assertEquals(main, shadowOf(page).getNextStartedActivity().getComponent());
        page.appsList.getChildAt(1).findViewById(R.id.coolAppExecute).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        // Install asks for the store's details page for the package.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=a.gone", store.getAction() + " " + store.getDataString());
    }

    @Test
    public void anEmptyListOrAFailedRequestHidesTheProgressAndKeepsTheList() throws Exception {
        AllClassicTabs tabs = startApp();
        // This test writes no list file, so the base URL answers with no apps, while port 1 on the
        // local host gives a failed request.
        for (String url : new String[] {AppConfig.baseUrl, "http://127.0.0.1:1"}) {
            AppConfig.baseUrl = url;
            MoreCoolApps page = open(tabs);
            idleUntil(() -> page.progressContainer.getVisibility() == View.GONE);
            assertNull(page.adapter.items);
        }
    }
}
