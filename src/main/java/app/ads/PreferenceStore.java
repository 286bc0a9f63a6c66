/*
 * Wraps one object in value and uses the int type to decide what that object is. This lets one
 * class act as the app's preference store, a builder pool, a loader factory, a stream encoder, a
 * drawer command, a menu hover listener and more. Each interface method casts value to the class
 * it needs, so it only works for an instance built with the matching type or object. The type-only
 * constructor picks a Handler, queue, loader cache, list or map. The static from() keeps one
 * shared type-0 instance whose value is the app's SharedPreferences, and the dialog listeners and
 * PromoHelper read and write through it.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.h_2;
import androidx.appcompat.view.menu.i_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.os.HandlerCompat;
import androidx.core.util.Pair;
import androidx.core.util.Preconditions;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.util.pool.FactoryPools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import cache.CacheEntry;
import core.Component;
import data.DataStore;
import entry.EntrySource;
import entry.SizedEntry;
import install.ResultCallback;
import loader.DefaultLoader;
import model.AssetLoader;
import model.CachedLoader;
import model.ContentUriLoader;
import model.Loader;
import model.LoaderFactory;
import model.LoaderRegistry;
import registry.LoaderCache;
import style.EntryReader;
import text.TextViewWrapper;
import util.DigestHolder;
import util.PooledBuilder;

public final class PreferenceStore implements MenuItemHoverListener, EntryReader, AccessibilityViewCommand, FactoryPools.Factory, ResultCallback, LoaderFactory, AssetUriLoader.AssetFetcherFactory, ByteArrayLoader.Converter, Encoder, UriLoader.LocalUriFetcherFactory {
    /**
     * Declared volatile so the double-checked locking in from() never hands out a partly built
     * instance.
     */
    public static volatile PreferenceStore instance;
    public final int type;
    public final Object value;

    /**
     * Type 16 gives an asynchronous main-looper Handler, 20 an ArrayDeque, 24 a LoaderCache built
     * with this and 21, 27 an empty LoaderCache, 28 an ArrayList, and any other type a HashMap.
     */
    public PreferenceStore(int type) {
        this.type = type;
        if (type == 16) {
            // Asynchronous handler on the main looper
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // From API 28, HandlerCompat.createAsync is used; below that, the three-argument
            // Handler constructor is reached by reflection, with true asking for an asynchronous
            // handler.
            if (Build.VERSION.SDK_INT >= 28) {
                handler = HandlerCompat.createAsync(mainLooper);
            } else {
                try {
                    handler = (Handler) Handler.class
                            .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                            .newInstance(mainLooper, null, Boolean.TRUE);
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    // If reflection cannot reach the constructor, a plain synchronous Handler on
                    // the same looper is used instead.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    handler = new Handler(mainLooper);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the constructor itself is unwrapped and rethrown
                    // unchecked instead of falling back.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
            this.value = handler;
        } else if (type == 20) {
            this.value = new ArrayDeque<>();
        } else if (type == 24) {
            this.value = new LoaderCache(this, 21);
        } else if (type == 27) {
            this.value = new LoaderCache();
        } else if (type == 28) {
            this.value = new ArrayList<>();
        } else {
            this.value = new HashMap<>();
        }
    }

    /**
     * Stores value as given. The caller must pass an object of the class that the methods used with
     * that type cast `value` to.
     */
    public PreferenceStore(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Type 0 holds the "TimelessPreferences" file opened in private mode (0); getTopId and all the
     * preference keys used by the dialogs go through this instance.
     */
    public PreferenceStore(Context context) {
        this.type = 0;
        this.value = context.getSharedPreferences("TimelessPreferences", 0);
    }

    /**
     * Fails at once with that message when textView is null, before any wrapper is built.
     */
    public PreferenceStore(TextView textView) {
        this.type = 13;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.value = new TextViewWrapper(textView);
    }

    public PreferenceStore(EntrySource source) {
        this.type = 6;
        this.value = source;
    }

    /**
     * The context is only used on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static PreferenceStore from(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Expects value to map obj to an inner map of names to float arrays and returns the first
     * element. It returns NaN when obj or str is absent or the array is null or empty. For
     * example, with {k -> {"x" -> [2.5, 1]}} it returns 2.5 for (k, "x") and NaN for (k, "y").
     */
    public final float getFloat(Object obj, String str) {
        if (!((HashMap) this.value).containsKey(obj)) {
            return Float.NaN;
        }
        HashMap hashMap = (HashMap) ((HashMap) this.value).get(obj);
        if (hashMap != null && hashMap.containsKey(str)) {
            float[] fArr = (float[]) hashMap.get(str);
            if (fArr == null) {
                return Float.NaN;
            }
            if (fArr.length > 0) {
                return fArr[0];
            }
        }
        return Float.NaN;
    }

    /**
     * Only works on the type-0 instance; it returns 0 when the key has never been written.
     */
    public final int getTopId() {
        return ((SharedPreferences) this.value).getInt("timelessLocalTopId", 0);
    }

    @Override
    public final void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Turns a profile install result code into a log label, then passes the code on to the
     * ProfileInstallReceiver held in value.
     */
    @Override
    public final void onResult(int code, Object obj) {
        String str;
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Code 9 and any unknown code get an empty label.
            default:
                str = "";
                break;
        }
        // Only for these three failure codes is obj cast to the Throwable that gets logged; other
        // codes ignore obj.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    /**
     * Takes a builder from the queue in value (type 20), or creates one when the queue is empty,
     * locking on the queue because ArrayDeque itself is not synchronized.
     */
    public final PooledBuilder obtainBuilder() {
        PooledBuilder builder;
        synchronized (((Queue) this.value)) {
            builder = (PooledBuilder) ((Queue) this.value).poll();
        }
        return builder == null ? new PooledBuilder() : builder;
    }

    /**
     * At most 10 builders are pooled; one returned while the pool is full is dropped and left for
     * the garbage collector.
     */
    public final void recycleBuilder(PooledBuilder builder) {
        synchronized (((Queue) this.value)) {
            if (((Queue) this.value).size() < 10) {
                ((Queue) this.value).offer(builder);
            }
        }
    }

    /**
     * getLength and isValid both require obj to be a SizedEntry and read its fields directly.
     */
    @Override
    public final int getLength(Object obj) {
        return ((SizedEntry) obj).length;
    }

    @Override
    public final com.bumptech.glide.load.data.StreamAssetPathFetcher buildFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, str);
    }

    /**
     * Chooses the loader by type: 22 needs an AssetManager, 24 wraps its LoaderCache in
     * CachedLoader, 26 passes this for content URIs, and any other type passes value to
     * DefaultLoader, which needs it to be a LoaderCache, as type 27 gives.
     */
    @Override
    public final Loader createLoaderFactory(LoaderRegistry registry) {
        int i3 = this.type;
        Object obj = this.value;
        switch (i3) {
            case 22:
                return new AssetLoader((AssetManager) obj, this);
            case 24:
                return new CachedLoader((LoaderCache) obj, 1);
            default:
                return new DefaultLoader((LoaderCache) obj);
            case 26:
                return new ContentUriLoader(this);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.DataFetcher build(Uri uri) {
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) this.value, uri);
    }

    /**
     * Closes the drawer view when it is open, unless its lock mode is 2, DrawerLayout's
     * locked-open mode; returns true only when it asked the drawer to close.
     */
    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.value;
        // getClass() here only throws if value is null.
        drawerLayout.getClass();
        if (((DrawerLayout) this.value).isDrawerOpen(view)) {
            if (((DrawerLayout) this.value).getDrawerLockMode(view) != 2) {
                ((DrawerLayout) this.value).closeDrawer(view);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the callbacks posted with this menu as token, which is how the delayed post
     * from onItemHoverEnter is cancelled.
     */
    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((i_2) this.value).k.removeCallbacksAndMessages(menu);
    }

    /**
     * Hover entry first cancels every pending callback (a null token matches all), then looks for
     * the entry whose b field is this menu. If no entry matches, nothing is posted; if the match
     * is the last entry, the next entry passed on is null.
     */
    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        h_2 nextInfo;
        ((i_2) this.value).k.removeCallbacksAndMessages(null);
        int size = ((i_2) this.value).m.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((h_2) ((i_2) this.value).m.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        if (nextIndex < ((i_2) this.value).m.size()) {
            nextInfo = (h_2) ((i_2) this.value).m.get(nextIndex);
        } else {
            nextInfo = null;
        }
        i_2 popup = (i_2) this.value;
        g_2 runnable = new g_2(this, nextInfo, item, menu, 0);
        // Runs 200 ms from now. The menu is the token, so onItemHoverExit() can cancel the callback before it
        // fires.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        popup.k.postAtTime(runnable, menu, uptimeMillis);
    }

    /**
     * Type 19 expects a Pair in `value`. Every other type returns a new SHA-256 holder on
     * each call.
     */
    @Override
    public final Object create() {
        int i3 = this.type;
        Object obj = this.value;
        switch (i3) {
            case 19:
                Pair entryPair = (Pair) obj;
                return new CacheEntry((DataStore) entryPair.first, (Component) entryPair.second);
            default:
                try {
                    // Every Java platform must support SHA-256, so this wrapped exception should
                    // not occur.
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e6) {
                    throw new RuntimeException(e6);
                }
        }
    }

    @Override
    public final boolean isValid(Object obj) {
        return ((SizedEntry) obj).valid;
    }

    /**
     * ByteArrayInputStream does not copy the array, so later changes to bArr show through the
     * stream.
     */
    @Override
    public final Object convert(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    /**
     * Copies inputStream into file through a buffer borrowed from the ArrayPool in value. It
     * returns true after a full copy and false after an IOException, and puts the buffer back in
     * the pool on every exit. The input stream is not closed here, so the caller still owns it.
     */
    @Override
    public final boolean encode(Object obj, File file, Options options) {
        boolean z3;
        boolean z4 = false;
        InputStream inputStream = (InputStream) obj;
        byte[] bArr = ((ArrayPool) this.value).get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read != -1) {
                        outputStream.write(bArr, 0, read);
                    } else {
                        outputStream.close();
                        z3 = true;
                        try {
                            outputStream.close();
                        } catch (IOException unused) {
                        }
                        ((ArrayPool) this.value).put(bArr);
                        return z3;
                    }
                }
            } catch (IOException e6) {
                // Level 3 is Log.DEBUG, so the failure is only logged when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e6);
                }
                z3 = false;
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused2) {
                    }
                }
                ((ArrayPool) this.value).put(bArr);
                z4 = z3;
                return z4;
            }
        } catch (Throwable th) {
            // Any other throwable still closes the file and returns the buffer before it
            // propagates.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused3) {
                }
            }
            ((ArrayPool) this.value).put(bArr);
            throw th;
        }
    }

    /**
     * Type 29 holds a String, so "abc" prints as "<abc>"; every other type uses Object's default.
     */
    @Override
    public final String toString() {
        switch (this.type) {
            case 29:
                return "<" + ((String) this.value) + ">";
            default:
                return super.toString();
        }
    }
}
