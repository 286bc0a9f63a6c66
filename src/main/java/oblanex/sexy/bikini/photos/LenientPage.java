/*
 * Shows one item full screen, named by the launching intent. A center-cropped thumbnail loads
 * first, then the full image goes into a LenientPageImageTarget. AppConfig.lenientPageMode picks
 * the layout and the PageActionListener codes: mode 2 uses codes 3 to 7, and any other value uses
 * 0, 1, 2, 8, 9 and 10 and also starts WallpaperTask 0 on a plain thread. The favorite, download
 * and details actions share busy and imageLoaded and return early while busy or before the image
 * has loaded. Background work runs as WallpaperTask modes 1 to 3 on single-thread executors, which
 * are shut down right after submission.
 */
package oblanex.sexy.bikini.photos;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AppConfig;
import app.ads.BannerAdHolder;
import app.ads.CoolAppsLoadCallback;
import common.FavoriteDatabase;
import app.ads.LenientPageImageTarget;
import app.ads.PageActionListener;
import app.ads.PageFadeListener;
import app.ads.PromoHelper;
import app.ads.WallpaperApi;
import app.ads.WallpaperTask;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.rey.material.widget.ProgressView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LenientPage extends BasicTimelessActivity
{
    public PhotoView mainPhotoView;
    public PhotoView thumbPhotoView;
    public ProgressView progressView;
    public ImageView closeImageView;
    public boolean buttonsVisible = true;
    public ConstraintLayout buttonsLayout;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageView primaryActionView;
    public ImageView secondaryActionView;
    public ImageView favoriteImageView;
    public boolean imageLoaded = false;
    public boolean favorite = false;
    /**
     * Set by each action on entry and cleared when it returns, or in the permission callback on
     * denial.
     */
    public boolean busy = false;
    /**
     * Makes loadNarrowDetails send the report request at most once per activity instance.
     */
    public boolean narrowReported = false;
    public boolean exiting = false;
    public boolean bannerLoaded = false;
    public View rootView;
    public BannerAdHolder bannerAdHolder;
    public String fullImageUrl;
    public String narrowName;
    /**
     * -1 when the intent lacks the extra. toggleFavorite returns it to the favorites grid.
     */
    public int narrowPosition;
    /**
     * -1 when the intent lacks the extra. The value 5 marks a viewer opened from the favorites
     * grid.
     */
    public int gridType;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The mode is read once here. A later change to AppConfig.lenientPageMode does not affect
        // an open page.
        int layoutId = AppConfig.lenientPageMode == 2 ? R.layout.lenient_page_plain : R.layout.lenient_page;
        setContentView(layoutId);

        if (AppConfig.lenientPageMode == 2) {
            // The first child of the content frame is the root of the inflated layout. It is kept
            // so BannerAdHolder can place the banner inside it.
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            primaryActionView = findViewById(R.id.download_imageview);
            secondaryActionView = findViewById(R.id.set_wallpaper_imageview);
            favoriteImageView = findViewById(R.id.favorite_imageview);
            buttonsLayout = findViewById(R.id.buttons_layout);

            findViewById(R.id.back_imageview).setOnClickListener(new PageActionListener(this, 3));
            closeImageView = findViewById(R.id.retry_imageview);
            closeImageView.setOnClickListener(new PageActionListener(this, 4));

            progressView  = findViewById(R.id.loader);
            mainPhotoView    = findViewById(R.id.main_photoview);
            mainPhotoView.enable();
            thumbPhotoView = findViewById(R.id.main_thumb_photoview);

            primaryActionView.setOnClickListener(new PageActionListener(this, 5));
            secondaryActionView.setOnClickListener(new PageActionListener(this, 6));
            favoriteImageView.setOnClickListener(new PageActionListener(this, 7));
        } else {
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            primaryActionView = findViewById(R.id.download_imageview);
            secondaryActionView = findViewById(R.id.set_wallpaper_imageview);
            favoriteImageView = findViewById(R.id.favorite_imageview);
            buttonsLayout = findViewById(R.id.buttons_layout);

            findViewById(R.id.my_wallpapers_imageview).setOnClickListener(new PageActionListener(this, 8));
            findViewById(R.id.back_imageview).setOnClickListener(new PageActionListener(this, 9));
            closeImageView = findViewById(R.id.retry_imageview);
            closeImageView.setOnClickListener(new PageActionListener(this, 10));

            progressView  = findViewById(R.id.loader);
            mainPhotoView    = findViewById(R.id.main_photoview);
            mainPhotoView.enable();
            thumbPhotoView = findViewById(R.id.main_thumb_photoview);

            primaryActionView.setOnClickListener(new PageActionListener(this, 0));
            secondaryActionView.setOnClickListener(new PageActionListener(this, 1));
            favoriteImageView.setOnClickListener(new PageActionListener(this, 2));

            // Only the full layout starts WallpaperTask 0, and it runs on a raw thread that is
            // never joined.
            WallpaperTask task = new WallpaperTask(this, 0);
            Thread thread = new Thread(task);
            thread.start();
        }

        Intent intent = getIntent();
        // Without an intent, neither the thumbnail nor the full image loads, but WallpaperTask 3
        // still runs below.
        if (intent != null) {
            narrowName = intent.getStringExtra("narrowName");
            narrowPosition = intent.getIntExtra("narrowPosition", -1);
            gridType = intent.getIntExtra("customFragmentLabel", -1);
            // A missing "narrowName" extra gives null, which Java concatenation turns into the
            // text "null" in the URL.
            String thumbUrl = AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/thumb/" + narrowName + ".jpg";

            RequestManager manager = Glide.with(this);
            Uri thumbUri = Uri.parse(thumbUrl);
            manager.load(thumbUri).transform(new CenterCrop()).into(thumbPhotoView);

            loadFullImage();
        }

        // Runs in both modes, whether or not an intent was present.
        WallpaperTask task = new WallpaperTask(this, 3);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        // shutdown only stops new submissions. The queued task still runs, and the thread ends
        // afterwards.
        executor.shutdown();
    }

    @Override
    public final void onDestroy()
    {
        if (bannerAdHolder != null && bannerAdHolder.adView != null) {
            bannerAdHolder.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The banner is created once per instance on the first resume, with ad type 6.
        if (!bannerLoaded) {
            bannerLoaded = true;
            bannerAdHolder = new BannerAdHolder(this, rootView, 6);
            bannerAdHolder.setupBannerLayout();
        }
    }

    public final void toggleFavorite()
    {
        if (!this.imageLoaded || busy) return;
        this.busy = true;
        // The view's selected state is the source of truth. The new state is its inverse, and it
        // is shown before the database write.
        boolean isFav = !favoriteImageView.isSelected();
        favoriteImageView.setSelected(isFav);
        if (isFav) {
            FavoriteDatabase favoriteDatabase = FavoriteDatabase.getInstance(getApplicationContext());
            String name = narrowName;
            // The insert is synchronized on the FavoriteDatabase class and runs on the main
            // thread.
            synchronized (FavoriteDatabase.class) {
                ContentValues values = new ContentValues();
                values.put("narrowName", name);
                // The timestamp is in milliseconds. Its column has the same name as the sort key
                // MyFavoritesPage passes to setFilter.
                values.put("narrowFavorite", Long.valueOf(System.currentTimeMillis()));
                favoriteDatabase.database.insert("narrow", null, values);
            }
        } else {
            FavoriteDatabase.getInstance(getApplicationContext()).removeFavorite(narrowName);
        }
        // Only grid type 5, the favourites, returns result 201 with the position and the new state.
        // MyFavoritesNarrowFragment uses them to drop the row.
        if (gridType == 5) {
            Intent intent = new Intent();
            intent.putExtra("narrowPosition", narrowPosition);
            intent.putExtra("lenientFavoriteStatus", isFav);
            setResult(201, intent);
        }
        busy = false;
    }

    public final void loadFullImage() {
        progressView.setVisibility(View.VISIBLE);
        // Uses the same naming as the thumbnail but under "big". The URL is kept in fullImageUrl
        // for later use.
        fullImageUrl = AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/big/" + narrowName + ".jpg";
        RequestManager manager = Glide.with(this);
        Uri fullUri = Uri.parse(fullImageUrl);
        RequestBuilder request = manager.load(fullUri);
        // progressView is shown before this call. LenientPageImageTarget receives the page and the
        // view to fill.
        request.into(new LenientPageImageTarget(this, mainPhotoView));
    }

    /**
     * Collapses the button bar vertically: scaleY goes from 1 to 0 around the bottom center, while
     * scaleX stays at 1. buttonsVisible turns false before the animation starts, and
     * PageFadeListener mode 1 is attached to the vertical animator. animDuration is in
     * milliseconds.
     */
    public final void animateHide(int animDuration) {

        final int toolbarHeight = buttonsLayout.getMeasuredHeight();
        float newVisibility = 1.0F;
        buttonsVisible = false;
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(buttonsLayout, "scaleX", newVisibility, newVisibility);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(buttonsLayout, "scaleY", newVisibility, 0.0F);
        anim2.addListener(new PageFadeListener(this, 1));

        buttonsLayout.setPivotX((float)buttonsLayout.getMeasuredWidth() / 2.0F);
        buttonsLayout.setPivotY(toolbarHeight);
        animSet
                .play(anim)
                .with(anim2);
        animSet.setDuration(animDuration);
        animSet.start();
    }

    public final void downloadImage()
    {
        if (!this.imageLoaded || busy) {
            return;
        }
        busy = true;
        // Only API 23 through 29 checks that storage is mounted and asks for the write permission.
        // On other versions the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            String dlState = Environment.getExternalStorageState();
            if (!dlState.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, "Download error!", Toast.LENGTH_SHORT).show();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Request code 101 must match the check in onRequestPermissionsResult, which
                    // starts the download once the permission is granted.
                    ActivityCompat.requestPermissions(this,
                            permissions,
                            101);
                } else {
                    startDownload();
                }
            }
        } else {
            startDownload();
        }

        // Cleared right after the task is handed off or the permission is requested, so busy does
        // not cover the download itself.
        this.busy = false;
    }

    public final void loadNarrowDetails() {
        if (!this.imageLoaded || this.busy) {
            return;
        }
        this.busy = true;

        progressView.setVisibility(View.VISIBLE);
        // WallpaperTask 2 runs in the background after the loader is shown. The report below is
        // sent independently of it.
        WallpaperTask task = new WallpaperTask(this, 2);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();

        if (!this.imageLoaded || this.narrowReported) {
            return;
        }
        this.narrowReported = true;

        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        apiBuilder.baseUrl(AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/");
        apiBuilder.addConverterFactory(GsonConverterFactory.create());
        WallpaperApi service = apiBuilder.build().create(WallpaperApi.class);
        Call call = service.reportNarrow(narrowName);
        // A new Retrofit client is built as in the grid fragment. CoolAppsLoadCallback mode 0
        // handles the report response.
        call.enqueue(new CoolAppsLoadCallback(this, 0));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An interrupted permission request delivers an empty grantResults array, which counts
            // as a denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                // When the system would show a rationale, a toast explains the need. Otherwise
                // PromoHelper shows a dialog about the storage permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Wallpaper download permission required!", Toast.LENGTH_SHORT).show();
                } else {
                    PromoHelper.getInstance().showStoragePermissionDialog(this);
                }

                this.busy = false;
            }
        }
    }

    public final void startDownload() {
        progressView.setVisibility(View.VISIBLE);
        // WallpaperTask 1 does the download. Both the direct path and the post-permission path
        // reach it through this method.
        WallpaperTask task = new WallpaperTask(this, 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }
}
