/*
 * Runs off the main thread. Under the FavoriteDatabase class lock it reads the names of rows whose
 * favourite value is non-empty and builds NarrowObj items. It then posts to the fragment's
 * handler, which swaps in those items, ends loading and shows an empty-state message when there
 * are none.
 */
package common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import oblanex.sexy.bikini.photos.MyFavoritesNarrowFragment;
import oblanex.sexy.bikini.photos.NarrowObj;

/**
 * Reads the favourites, newest first, off the main thread and shows them in the grid.
 */
public final class FavoriteNarrowsLoader implements Runnable {
    public final MyFavoritesNarrowFragment fragment;
    public final Context context;

    public FavoriteNarrowsLoader(MyFavoritesNarrowFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        List<NarrowObj> favorites = new ArrayList<>();
        // Same lock as removeFavorite, so a read never overlaps a delete.
        synchronized (FavoriteDatabase.class) {
            // Uses the application context, so the process-wide database does not hold on to the
            // fragment's activity.
            SQLiteDatabase database = FavoriteDatabase.getInstance(context.getApplicationContext()).database;
            // narrowFavorite is a number stored as text. The INTEGER cast sorts numerically, so 10
            // comes before 9, where a text sort would put 9 first.
            Cursor cursor = database.rawQuery("SELECT narrowName FROM narrow WHERE LENGTH(narrowFavorite)>0 ORDER BY CAST(narrowFavorite AS INTEGER) DESC;", null);
            while (cursor.moveToNext()) {
                NarrowObj narrowObj = new NarrowObj();
                narrowObj.setNarrowName(cursor.getString(0));
                favorites.add(narrowObj);
            }
            cursor.close();
        }
        // Adapter and view changes happen only on the handler's thread.
        fragment.handler.post(() -> {
            fragment.adapter.items = favorites;
            fragment.adapter.notifyDataSetChanged();
            fragment.isLoading = false;
            // All favourites arrive in this single read, so the grid is marked as having no
            // further page.
            fragment.allLoaded = true;
            if (fragment.loaderLayout != null) fragment.loaderLayout.setVisibility(View.GONE);
            if (fragment.noResultsTextView != null && favorites.isEmpty()) {
                fragment.noResultsTextView.setText("You haven't added any wallpapers to your favorites yet.");
                fragment.noResultsTextView.setVisibility(View.VISIBLE);
            }
        });
    }
}
