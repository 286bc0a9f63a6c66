/*
 * Shows the app's storage, rate, update and level dialogs, wires their buttons to the listener
 * classes, and turns the stored level choice into AppConfig.minLevel and maxLevel. Choices persist
 * in the shared PreferenceStore preferences. A level button calls saveLevelAndRefresh, which
 * writes the value, reapplies the range and marks the narrow fragments for reload. One lazily
 * created instance is shared through getInstance. The class also serves as a BitmapCache that
 * keeps nothing and a cache-key updater that adds nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.bumptech.glide.load.Option;
import com.rey.material.widget.Button;

import java.security.MessageDigest;

import android.app.AlertDialog;
import pool.BitmapCache;
import oblanex.sexy.bikini.photos.AllClassicTabs;
import oblanex.sexy.bikini.photos.CustomBasicFragment;
import oblanex.sexy.bikini.photos.R;
import oblanex.sexy.bikini.photos.HottestNarrowFragment;
import oblanex.sexy.bikini.photos.NewestNarrowFragment;
import oblanex.sexy.bikini.photos.RandomNarrowFragment;

public class PromoHelper implements Option.CacheKeyUpdater, BitmapCache
{
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    public static volatile PromoHelper instance;
    public static boolean levelDialogPending;
    /**
     * When set, applyLevelSettings widens the range: maxLevel becomes 3 for levels 0 and 1, and
     * minLevel becomes -3 for levels 1 and -1.
     */
    public static boolean premiumUnlocked;
    
    public static PromoHelper getInstance() {
        if (PromoHelper.instance == null) {
            synchronized (PromoHelper.class) {
                if (PromoHelper.instance == null) {
                    PromoHelper.instance = new PromoHelper();
                }
            }
        }
        return PromoHelper.instance;
    }
    
    /**
     * Reads the stored level (0 when unset) and sets the range: level 0 gives 0..2, level 1 gives
     * -2..2, level -1 gives -2..-1, and any other value leaves AppConfig unchanged. For example,
     * level 1 with premiumUnlocked sets maxLevel 3 and then falls through to the end, giving
     * -3..3.
     */
    public static void applyLevelSettings(final Context context) {
        final int level = ((SharedPreferences) PreferenceStore.from(context).value).getInt("allLevelSettingsValue", 0);
        if (level != -1) {
            if (level == 0) {
                AppConfig.maxLevel = 2;
                AppConfig.minLevel = 0;
                if (PromoHelper.premiumUnlocked) {
                    AppConfig.maxLevel = 3;
                }
                return;
            }
            if (level != 1) {
                return;
            }
            AppConfig.maxLevel = 2;
            AppConfig.minLevel = -2;
            if (!PromoHelper.premiumUnlocked) {
                return;
            }
            AppConfig.maxLevel = 3;
        }
        else {
            AppConfig.maxLevel = -1;
            AppConfig.minLevel = -2;
            if (!PromoHelper.premiumUnlocked) {
                return;
            }
        }
        // Only reached for level 1 or -1 with premiumUnlocked set, because level 0 returns
        // earlier.
        AppConfig.minLevel = -3;
    }
    
    public static void saveLevelAndRefresh(final Context context, final int level, final CustomBasicFragment customBasicFragment) {
        ((SharedPreferences) PreferenceStore.from(context).value).edit().putInt("allLevelSettingsValue", level).apply();
        // The level is written with apply(), which updates the in-memory preferences at once, so
        // applyLevelSettings below already reads the new value; getClass() here only makes sure
        // the singleton exists.
        getInstance().getClass();
        applyLevelSettings(context);
        // Reload flags are set for the newest, hottest and random fragments; only the fragment
        // passed in is reloaded right away, and null skips that step.
        NewestNarrowFragment.newestReloadPending = true;
        HottestNarrowFragment.hottestReloadPending = true;
        RandomNarrowFragment.randomReloadPending = true;
        if (customBasicFragment != null) {
            customBasicFragment.reload(context);
        }
    }
    
    /**
     * The settings button uses DialogButtonListener action 1 to open this app's details page, and
     * the other button only closes the dialog.
     */
    public static void showStoragePermissionDialog(final Activity context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_storage, null, false);
        final TextView textView = inflate.findViewById(R.id.storage_message);
        final Button button = inflate.findViewById(R.id.storage_settings_button);
        final Button button2 = inflate.findViewById(R.id.storage_dismiss_button);
        textView.setText("You need to grant storage permission in settings page to download wallpapers.");
        button.setOnClickListener(new DialogButtonListener(1, context, dialog));
        button2.setOnClickListener(new DialogDismissListener(dialog, 0));
        // The custom view is set after show(), so it replaces the layout the AlertDialog builds
        // when first shown; all four dialogs here use this order.
        dialog.show();
        dialog.getWindow().setContentView(inflate);
    }
    
    public static void showRateDialog(final Activity context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null, false);
        final Button button = inflate.findViewById(R.id.rate_button);
        final Button button2 = inflate.findViewById(R.id.rate_exit_button);
        final Button button3 = inflate.findViewById(R.id.rate_cancel_button);
        // The rate button is hidden once the rated flag is set.
        if (((SharedPreferences) PreferenceStore.from(context).value).getBoolean("timelessRated", false)) {
            button.setVisibility(View.GONE);
        }
        // Cancel only closes the dialog, exit finishes the activity through action 2, and rate
        // uses action 0 through the Activity-only constructor.
        button3.setOnClickListener(new DialogDismissListener(dialog, 3));
        button2.setOnClickListener(new DialogButtonListener(2, context, dialog));
        button.setOnClickListener(new DialogButtonListener(context, dialog));
        dialog.show();
        dialog.getWindow().setContentView(inflate);
    }
    
    /**
     * Offers the configured update: update opens its store page and stores 1, later stores -1 and
     * never stores -2.
     */
    public static void showUpdateDialog(final AllClassicTabs context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, false);
        // Update now uses action 3, which falls to the default branch of DialogButtonListener.
        inflate.findViewById(R.id.update_now_button).setOnClickListener(new DialogButtonListener(3, context, dialog));
        inflate.findViewById(R.id.update_later_button).setOnClickListener(new DismissTimesListener(0, context, dialog));
        inflate.findViewById(R.id.update_never_button).setOnClickListener(new DismissTimesListener(1, context, dialog));
        dialog.show();
        dialog.getWindow().setContentView(inflate);
    }

    /**
     * Offers the levels; each of the four buttons stores its level and refreshes the fragment.
     */
    public static void showLevelDialog(final Activity context, final CustomBasicFragment fragment) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_level, null, false);
        // Each button's position becomes its action: buttons 0 and 2 store level 0, buttons 1 and
        // 3 store level 1, and button 1 also marks the app as rated and opens the store page.
        final int[] buttons = {R.id.level_button_0, R.id.level_button_1, R.id.level_button_2, R.id.level_button_3};
        for (int i = 0; i < buttons.length; i++) {
            inflate.findViewById(buttons[i]).setOnClickListener(new LevelButtonListener(getInstance(), dialog, context, fragment, i));
        }
        dialog.show();
        dialog.getWindow().setContentView(inflate);
    }

    public PromoHelper(final MotionLayout layout) {
        new Rect();
        final Paint value = new Paint();
        value.setAntiAlias(true);
        value.setColor(-21965);
        value.setStrokeWidth(2.0f);
        final Paint.Style stroke = Paint.Style.STROKE;
        value.setStyle(stroke);
        final Paint value2 = new Paint();
        value2.setAntiAlias(true);
        value2.setColor(-2067046);
        value2.setStrokeWidth(2.0f);
        value2.setStyle(stroke);
        final Paint value3 = new Paint();
        value3.setAntiAlias(true);
        value3.setColor(-13391360);
        value3.setStrokeWidth(2.0f);
        value3.setStyle(stroke);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-13391360);
        paint.setTextSize(12.0f * layout.getContext().getResources().getDisplayMetrics().density);
        final Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        value3.setPathEffect(new DashPathEffect(new float[] { 4.0f, 8.0f }, 0.0f));
    }
    
    /**
     * Bitmaps are always freshly allocated with no pool, so createBitmapNoClear gives the same
     * result, recycleBitmap frees the bitmap at once, and the memory calls have nothing held to
     * release.
     */
    @Override
    public Bitmap createBitmap(final int n, final int n2, final Bitmap.Config config) {
        return Bitmap.createBitmap(n, n2, config);
    }
    
    @Override
    public Bitmap createBitmapNoClear(final int n, final int n2, final Bitmap.Config config) {
        return Bitmap.createBitmap(n, n2, config);
    }
    
    @Override
    public void recycleBitmap(final Bitmap bitmap) {
        bitmap.recycle();
    }
    
    @Override
    public void clearMemory() {
    }
    
    @Override
    public void trimMemory(final int n) {
    }
    
    /**
     * Adds no bytes to the digest, so this option leaves cache keys unchanged.
     */
    @Override
    public void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
    }

    public PromoHelper() {
    }
}
