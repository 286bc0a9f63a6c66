/*
 * Grid of the items the user marked as favorites. FavoriteNarrowsLoader reads them on a background
 * executor instead of calling the server. Refresh only stops the spinner. onActivityResult,
 * forwarded by MyFavoritesPage, drops a row when the viewer reports result 201 with the favorite
 * cleared.
 */
package oblanex.sexy.bikini.photos;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.FavoriteNarrowsLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFavoritesNarrowFragment extends CustomNarrowFragment
{

    @Override
    public final void loadNarrows(Context context, int offset, boolean isFirstLoad) {

        // The same flags are set as in the server version so shared code sees a load in progress.
        if (loaderLayout != null) loaderLayout.setVisibility(View.VISIBLE);
        isLoading = true;
        allLoaded = false;
        hasError = false;

        FavoriteNarrowsLoader task = new FavoriteNarrowsLoader(this, context);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

    @Override
    public final void onRefreshRequested()
    {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 201) {
            if (intent != null) {
                int wallpaperPosition = intent.getIntExtra("narrowPosition", -1);
                // The default is true, so a result without the extra keeps the row.
                boolean isFavorite = intent.getBooleanExtra("lenientFavoriteStatus", true);
                if (!isFavorite) {
                    List localList = adapter.items;
                    if (localList != null) {
                        int totalNarrows = localList.size();
                        // A size of 1 means the removed row is the last one, so the empty message
                        // appears before the removal.
                        if (totalNarrows == 1) {
                            noResultsTextView.setText("You haven't added any wallpapers to your favorites yet.");
                            noResultsTextView.setVisibility(View.VISIBLE);
                        }
                        // The default position of -1 and any index past the list end skip the
                        // removal.
                        if (wallpaperPosition >= 0 && wallpaperPosition < totalNarrows) {
                            if (adapter.items != null && wallpaperPosition >= 0 && wallpaperPosition < adapter.items.size()) {
                                adapter.items.remove(wallpaperPosition);
                            }
                            // notifyDataSetChanged rebinds every row, which also shifts the
                            // positions of the rows after the removed one.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
