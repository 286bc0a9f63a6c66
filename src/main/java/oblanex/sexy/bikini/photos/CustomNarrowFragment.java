/*
 * Shows one grid type's items in a paged grid fetched with Retrofit, plus a banner and native ads.
 * reload resets paging and calls loadNarrows, which shows the loader, marks the fragment busy and
 * enqueues a request whose NarrowsCallback gets the fragment, the first-load flag and the offset.
 * The static refreshCount and firstResume are shared by every instance of every subclass in the
 * process. Grid type 1 also raises the stored top id in shared preferences before reloading.
 * onCreateView must run before refresh requests, because onRefreshRequested uses refreshLayout
 * without a null check.
 */
package oblanex.sexy.bikini.photos;

import retrofit2.Retrofit;
import retrofit2.Call;

import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdEventListener;
import app.ads.AppConfig;
import app.ads.BannerAdHolder;
import app.ads.ContentAdapter;
import common.NarrowScrollListener;
import common.NarrowSpanSizeLookup;
import common.NarrowsCallback;
import common.NarrowsRefreshListener;
import app.ads.NativeAdHolder;
import app.ads.NativeAdLoadListener;
import app.ads.NativeAdLoader;
import app.ads.PreferenceStore;
import app.ads.WallpaperApi;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import ui.ViewClickHandler;
import ui.ViewLifecycleObserver;

import java.util.LinkedList;

/**
 * Grid of items loaded from the server, 108 per request. Subclasses decide when a resume must
 * reload through isReloadPending, and clear that request in clearReloadPending.
 */
public class CustomNarrowFragment extends CustomBasicFragment
{
    /**
     * Sent as the request's sort parameter. setFilter sets it, and saved state restores it with
     * "idx" as the fallback.
     */
    public String narrowSort = "idx";
    /**
     * Not saved in onSaveInstanceState, so a recreated fragment starts again from "All" unless
     * setFilter runs again.
     */
    public String narrowFilter = "All";

    /**
     * Static, so the cap of 3 in onRefreshRequested counts refreshes from every grid-type-1
     * instance until the process ends.
     */
    public static int refreshCount = 0;
    /**
     * Static and cleared on the first grid-type-1 resume, so the top id rises at most once per
     * process on resume.
     */
    public static boolean firstResume = true;

    public View rootView;
    public RecyclerView narrowsListView;
    public FrameLayout loaderLayout;
    public ContentAdapter adapter;
    public GridLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public ImageView toTopImageView;
    public TextView noResultsTextView;
    public BannerAdHolder bannerAdHolder;
    public NativeAdHolder nativeAdHolder;
    public NativeAdLoader nativeAdLoader;
    /**
     * Starts true so the first onResume loads. reload clears it, and a pending subclass request
     * sets it again.
     */
    public boolean needsReload = true;
    /**
     * Sent as the request's offset. reload sets it to 0, so a reload always starts from the first
     * page.
     */
    public int pageOffset = 0;
    /**
     * loadNarrows clears allLoaded and hasError and sets isLoading at the start of each request.
     */
    public boolean allLoaded = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean hasError = false;
    public boolean canLoadMore = true;
    public boolean isLoading = false;
    public boolean bannerInitialized = false;
    public boolean nativeAdsInitialized = false;
    /**
     * Built with this fragment at construction and attached to the list in onCreateView.
     */
    public final NarrowScrollListener scrollListener = new NarrowScrollListener(this);

    /**
     * A null context leaves every field unchanged. The pending request is cleared before loading,
     * so the next onResume does not reload again because of the same request.
     */
    @Override
    public final void reload(Context context)
    {
        if (context != null) {
            pageOffset = 0;
            needsReload = false;
            clearReloadPending();
            loadNarrows(context, 0, true);
        }
    }

    /**
     * The request always uses the pageOffset field. The offset argument only travels to
     * NarrowsCallback with isFirstLoad, and the page size is 108.
     */
    public void loadNarrows(Context context, int offset, boolean isFirstLoad) {

        Log.v("TLesss", "getNarrows:" + this);

        // The loader may still be null before onCreateView. The flags are set anyway so that state
        // is the same either way.
        if (loaderLayout != null) loaderLayout.setVisibility(View.VISIBLE);
        isLoading = true;
        allLoaded = false;
        hasError = false;

        int topId;
        // For grid type 1 this value was possibly raised by onRefreshRequested or onResume just
        // before the reload.
        topId = PreferenceStore.from(context).getTopId();

        // Each call builds a new Retrofit client with a Gson converter. Retrofit requires the base
        // URL to end in a slash, as this one does.
        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        apiBuilder.baseUrl(AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/");
        apiBuilder.addConverterFactory(GsonConverterFactory.create());
        WallpaperApi service = apiBuilder.build().create(WallpaperApi.class);

        // The arguments follow the parameter order of WallpaperApi.getNarrows: top id, sort, two
        // config parameters, offset, count and filter.
        Call call = service.getNarrows(
                topId,
                narrowSort,
                AppConfig.appParam,
                AppConfig.extraParam,
                pageOffset,
                108,
                narrowFilter
        );

        // call.request() only builds the request for logging and does not send it.
        Log.v("TLesss", "getNarrows url:" + call.request().toString());

        // enqueue returns at once. On Android, Retrofit delivers the callback on the main thread.
        call.enqueue(new NarrowsCallback(this, isFirstLoad, offset, context, 0));
    }

    /**
     * type becomes gridType. It selects the native ad unit (1 to 5), and the value 1 enables
     * top id advancing. A negative sort mode from remote config replaces sortBy with "rand()".
     */
    public final void setFilter(int type, String narrow, String sortBy) {
        this.gridType = type;
        // Remote config is read when setFilter runs, so a later change to the sort mode has no
        // effect until setFilter is called again.
        this.narrowSort = AppConfig.remoteConfig.getSortMode() < 0 ? "rand()" : sortBy;
        this.narrowFilter = narrow;
    }

    /**
     * With gridType 1, each refresh raises the stored top id by 10, capped at
     * totalNarrowsLength, at most 3 times per process. For example, topId 95 with total 100 stores
     * 100. Once the top id reaches the total, refreshing reloads nothing. Other states always
     * reload.
     */
    public void onRefreshRequested() {
        Context context = getContext();
        if (context != null) {
            if (gridType == 1) {
                if (refreshCount < 3) {
                    refreshCount++;
                    int topId     = PreferenceStore.from(context).getTopId();
                    // With no stored total, the default 0 keeps topId < totalReal false for any
                    // top id of 0 or more, so a refresh reloads nothing.
                    int totalReal = ((SharedPreferences) PreferenceStore.from(context).value).getInt("totalNarrowsLength", 0);
                    if (topId < totalReal) {
                        topId += 10;
                        ((SharedPreferences) PreferenceStore.from(context).value)
                                .edit()
                                .putInt("timelessLocalTopId", topId < totalReal ? topId : totalReal)
                                .apply();
                        reload(context);
                    }
                }
            } else {
                reload(context);
            }
        }
        // Runs on every path, including the ones that skip the reload, so the spinner stops at
        // once rather than when the load finishes.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        this.rootView          = inflater.inflate(R.layout.narrows_fragment, parent, false);
        this.noResultsTextView = rootView.findViewById(R.id.no_results_message);
        this.refreshLayout     = rootView.findViewById(R.id.refresh_layout);
        this.toTopImageView    = rootView.findViewById(R.id.to_top_imageview);
        this.toTopImageView.setOnClickListener(new ViewClickHandler(this, 3));
        this.refreshLayout.setOnRefreshListener(new NarrowsRefreshListener(this));
        ImageView searchView        = rootView.findViewById(R.id.search_imageview);
        searchView.setOnClickListener(new ViewClickHandler(this, 6));
        this.loaderLayout      = rootView.findViewById(R.id.loader_layout);
        this.narrowsListView   = rootView.findViewById(R.id.narrows_customlistview);

        // The span count comes from AppConfig. NarrowSpanSizeLookup chooses how many spans each
        // position takes, so some rows can span the full width.
        this.layoutManager = new GridLayoutManager(getContext(), AppConfig.gridSpanCount);
        layoutManager.setSpanSizeLookup(new NarrowSpanSizeLookup(this));
        narrowsListView.setLayoutManager(layoutManager);

        this.adapter      = new ContentAdapter(this, 0);
        narrowsListView.setAdapter(adapter);
        narrowsListView.addOnScrollListener(scrollListener);

        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        // Ad objects exist only if onResume created them, hence each null check. The banner, the
        // single native ad and every queued native ad are destroyed before the fragment goes.
        if (bannerAdHolder != null && bannerAdHolder.adView != null) {
            bannerAdHolder.adView.destroy();
        }
        if (nativeAdHolder != null && nativeAdHolder.nativeAd != null) {
            nativeAdHolder.nativeAd.destroy();
        }
        if (nativeAdLoader != null && nativeAdLoader.adQueue != null && nativeAdLoader.adQueue.size() > 0) {
            // Items are read by index from adQueue, and null entries are skipped.
            for (int ni = 0; ni < nativeAdLoader.adQueue.size(); ni++) {
                NativeAd singleNativeAd = (NativeAd) nativeAdLoader.adQueue.get(ni);
                if (singleNativeAd != null) {
                    singleNativeAd.destroy();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * The first resume with gridType 1 in a process raises the top id by 10, like a refresh,
     * without counting toward the refresh cap. A reload follows if the subclass asks for one or
     * none has happened yet. Ads are set up at most once per instance.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        AppConfig.paused = false;
        Context context     = getContext();
        FragmentActivity activity = getActivity();
        // A detached fragment returns before touching the top id, the reload or the ads.
        if (context == null) return;
        // Example: topId 50 with a total of 100 stores 60 before the reload below reads it.
        if (gridType == 1 && firstResume) {
            firstResume = false;
            int topId     = PreferenceStore.from(context).getTopId();
            int totalReal = ((SharedPreferences) PreferenceStore.from(context).value).getInt("totalNarrowsLength", 0);
            if (topId < totalReal) {
                topId += 10;
                ((SharedPreferences) PreferenceStore.from(context).value)
                        .edit()
                        .putInt("timelessLocalTopId", topId < totalReal ? topId : totalReal)
                        .apply();
            }
        }
        // A pending subclass request becomes needsReload. reload then clears both, so one request
        // gives one reload.
        if (isReloadPending()) {
            this.needsReload = true;
        }
        if (needsReload) {
            reload(context);
        }
        // The flag is set before setup, so a failed banner setup is not retried on later resumes.
        if (!bannerInitialized && activity != null) {
            bannerInitialized = true;
            bannerAdHolder = new BannerAdHolder(context, rootView, this.gridType);
            bannerAdHolder.setupBannerLayout();
        }
        if (!nativeAdsInitialized && activity != null) {
            // Mode 2 uses NativeAdLoader with a queue of up to AppConfig.maxNativeAds ads. Every
            // other value uses a single NativeAdHolder loaded here.
            int showAds = AppConfig.remoteConfig.getNativeAdMode();
            nativeAdsInitialized = true;
            if (showAds == 2) {
                nativeAdLoader = new NativeAdLoader();
                nativeAdLoader.adUnitId = null;
                nativeAdLoader.maxAds = 0;
                nativeAdLoader.pendingCount = 0;
                nativeAdLoader.loading = false;
                nativeAdLoader.adQueue = new LinkedList<>();
                nativeAdLoader.activity = activity;
                nativeAdLoader.context = context;
                nativeAdLoader.maxAds = AppConfig.maxNativeAds;
                // A gridType outside 1 to 5 leaves the unit id null, and then no ad is
                // requested.
                if (!AppConfig.adsDisabled) {
                    // Ads load only when they are not disabled locally and remote config reports
                    // ad status 1. Otherwise the loader or holder exists but stays empty.
                    if (AppConfig.remoteConfig.getAdsStatus() == 1) {
                        switch (this.gridType) {
                            case 1:
                                nativeAdLoader.adUnitId = AppConfig.remoteConfig.getFirstNativeAdUnit();
                                break;
                            case 2:
                                nativeAdLoader.adUnitId = AppConfig.remoteConfig.getSecondNativeAdUnit();
                                break;
                            case 3:
                                nativeAdLoader.adUnitId = AppConfig.remoteConfig.getThirdNativeAdUnit();
                                break;
                            case 4:
                                nativeAdLoader.adUnitId = AppConfig.remoteConfig.getFourthNativeAdUnit();
                                break;
                            case 5:
                                nativeAdLoader.adUnitId = AppConfig.remoteConfig.getFifthNativeAdUnit();
                                break;
                        }
                        if (nativeAdLoader.adUnitId != null) {
                            nativeAdLoader.loadNativeAds();
                        }
                    }
                }
            } else {
                nativeAdHolder = new NativeAdHolder();
                nativeAdHolder.adUnitId = null;
                nativeAdHolder.isLoaded = false;
                new ViewLifecycleObserver(nativeAdHolder);
                nativeAdHolder.activity = activity;
                nativeAdHolder.fragment = this;
                if(!AppConfig.adsDisabled) {
                    if (AppConfig.remoteConfig.getAdsStatus() == 1) {
                        switch (this.gridType) {
                            case 1:
                                nativeAdHolder.adUnitId = AppConfig.remoteConfig.getFirstNativeAdUnit();
                                break;
                            case 2:
                                nativeAdHolder.adUnitId = AppConfig.remoteConfig.getSecondNativeAdUnit();
                                break;
                            case 3:
                                nativeAdHolder.adUnitId = AppConfig.remoteConfig.getThirdNativeAdUnit();
                                break;
                            case 4:
                                nativeAdHolder.adUnitId = AppConfig.remoteConfig.getFourthNativeAdUnit();
                                break;
                            case 5:
                                nativeAdHolder.adUnitId = AppConfig.remoteConfig.getFifthNativeAdUnit();
                                break;
                        }

                        if (nativeAdHolder.adUnitId != null) {
                            // The native ad listener receives the loaded ad into nativeAdHolder,
                            // video ads start muted, and AdEventListener mode 1 handles ad events.
                            AdLoader nativeLoader = new AdLoader.Builder(context, nativeAdHolder.adUnitId)
                                    .forNativeAd(new NativeAdLoadListener(nativeAdHolder))
                                    .withNativeAdOptions(
                                            new NativeAdOptions.Builder()
                                                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                                                    .build()
                                    )
                                    .withAdListener(new AdEventListener(nativeAdHolder, 1))
                                    .build();

                            nativeLoader.loadAd(new AdRequest.Builder().build());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // gridType, the sort and the global lenientPageMode are saved so a recreated fragment and
        // its viewer keep the same mode.
        outState.putInt("mCustomFragmentLabel", this.gridType);
        outState.putString("mNarrowSort", this.narrowSort);
        outState.putInt("lenientPageMode", AppConfig.lenientPageMode);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Missing int keys read as 0, so a bundle without these keys sets gridType and
            // lenientPageMode to 0.
            this.narrowSort = savedInstanceState.getString("mNarrowSort","idx");
            this.gridType = savedInstanceState.getInt("mCustomFragmentLabel");
            AppConfig.lenientPageMode = savedInstanceState.getInt("lenientPageMode");
        }
    }
}
