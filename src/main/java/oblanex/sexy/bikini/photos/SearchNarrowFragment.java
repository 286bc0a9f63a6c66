package oblanex.sexy.bikini.photos;

import api.ApiBuilder;

import http.ClientProvider;

import android.content.Context;
import android.view.View;

import app.AppAdConfig;
import app.NarrowLoadCallback;
import app.ads.ObjectHolder;
import app.ads.WallpaperApi;

public class SearchNarrowFragment extends CustomNarrowFragment {
    public String searchSql;

    /**
     * Shows the progress view, resets the load flags, then requests page loadedPage of 108 results
     * for searchSql. NarrowLoadCallback handles the reply asynchronously.
     */
    @Override
    public void loadNarrows(Context context, int mode, boolean loadOld) {
        if (progressContainer != null)
        progressContainer.setVisibility(View.VISIBLE);
        loadStarted = true;
        loadFailed = false;
        requesting = false;
        int topId = ObjectHolder.getInstance(context).getTopId();
        ApiBuilder builder = new ApiBuilder();
        builder.setBaseUrl(AppAdConfig.baseUrl+"/wallpaper/img_detail/alphawcc/bikini/");
        builder.setClient(ClientProvider.create());
        ((WallpaperApi) builder.build().create()).search(topId,filterName,
        AppAdConfig.apiKey,AppAdConfig.apiSecret,loadedPage,108,orderField,searchSql)
        .enqueue(new NarrowLoadCallback(this,loadOld,mode,context,1));
    }
}
