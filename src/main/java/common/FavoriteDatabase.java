/*
 * Creates one writable database on first use and hands it to every caller. Deletes lock on the
 * class object, the same lock FavoriteNarrowsLoader holds while it reads.
 */
package common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.ads.NarrowDatabaseHelper;

/**
 * The favourites store: one process-wide database of the narrow table.
 */
public final class FavoriteDatabase {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile FavoriteDatabase instance;
    public final SQLiteDatabase database;

    public FavoriteDatabase(Context context) {
        // getWritableDatabase may create or upgrade the file, so the first getInstance call can
        // block its thread.
        this.database = new NarrowDatabaseHelper(context, "narrows.db", null, 1).getWritableDatabase();
    }

    public static FavoriteDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteDatabase.class) {
                if (instance == null) {
                    instance = new FavoriteDatabase(context);
                }
            }
        }
        return instance;
    }

    public void removeFavorite(String name) {
        synchronized (FavoriteDatabase.class) {
            database.delete("narrow", "narrowName=?", new String[]{name});
        }
    }
}
