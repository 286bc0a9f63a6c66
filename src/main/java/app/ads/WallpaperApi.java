/*
 * Retrofit interface in which each method is one GET request and every parameter is sent as a
 * query-string value. The paths have no leading slash, so they resolve against the base URL's
 * path.
 */
package app.ads;

import oblanex.sexy.bikini.photos.CoolAppsListObj;
import oblanex.sexy.bikini.photos.NarrowsListObj;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's calls, relative to the base path of the app's server.
 */
public interface WallpaperApi {
    /**
     * getNarrows and search send the same paging and filter values in a different order, and
     * search adds text. Both parse into NarrowsListObj.
     */
    @GET("narrows")
    Call<NarrowsListObj> getNarrows(@Query("topId") int topId, @Query("sort") String sort, @Query("app") String app,
            @Query("extra") String extra, @Query("page") int page, @Query("count") int count, @Query("filter") String filter);

    @GET("search")
    Call<NarrowsListObj> search(@Query("topId") int topId, @Query("filter") String filter, @Query("app") String app,
            @Query("extra") String extra, @Query("page") int page, @Query("count") int count, @Query("sort") String sort,
            @Query("text") String text);

    /**
     * The reply comes back as a raw body, with no parsing.
     */
    @GET("report")
    Call<ResponseBody> reportNarrow(@Query("name") String name);

    @GET("settings/get_cool_apps")
    Call<CoolAppsListObj> getMoreApps();
}
