/*
 * Search variant of the narrow list: loadNarrows sends searchSql to WallpaperApi.search together
 * with the filter, sort and page offset it inherits, and NarrowsCallback handles the result.
 */
package oblanex.sexy.bikini.photos;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.view.View;

import app.ads.AppConfig;
import common.NarrowsCallback;
import app.ads.PreferenceStore;
import app.ads.WallpaperApi;

public class SearchNarrowFragment extends CustomNarrowFragment {
    /**
     * Passed unchanged as the last search argument; SearchNarrowsResults assigns it before the
     * fragment is added.
     */
    public String searchSql;

    /**
     * Shows the progress view, resets the load flags, then requests page pageOffset of 108 results
     * for searchSql. NarrowsCallback handles the reply asynchronously.
     */
    @Override
    public void loadNarrows(Context context, int mode, boolean loadOld) {
        if (loaderLayout != null)
        loaderLayout.setVisibility(View.VISIBLE);
        isLoading = true;
        hasError = false;
        allLoaded = false;
        // topId is read from stored preferences and sent with every request.
        int topId = PreferenceStore.from(context).getTopId();
        // A new Retrofit client is built on each call, with a Gson converter to parse the reply.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppConfig.baseUrl+"/wallpaper/img_detail/alphawcc/bikini/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.build().create(WallpaperApi.class).search(topId,narrowFilter,
        AppConfig.appParam,AppConfig.extraParam,pageOffset,108,narrowSort,searchSql)
        .enqueue(new NarrowsCallback(this,loadOld,mode,context,1));
    }
}
