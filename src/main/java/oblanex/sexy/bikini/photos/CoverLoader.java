package oblanex.sexy.bikini.photos;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.ads.AppConfig;
import app.ads.PromoHelper;

/**
 * The launcher. Takes the screen's figures, applies the stored level and opens the tabs, unless
 * an app-open ad is showing: then the ad's dismissal opens them.
 */
public class CoverLoader extends BasicTimelessActivity {
    public static boolean isLoadDone;
    public static boolean isLoadRetrying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cover_loader);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        AppConfig.thumbWidth = AppConfig.screenWidth / AppConfig.gridSpanCount;
        AppConfig.thumbHeight = AppConfig.thumbWidth * AppConfig.screenHeight / AppConfig.screenWidth;
        PromoHelper.applyLevelSettings(this);
        isLoadDone = true;
        if (!AppConfig.isShowingAd) {
            isLoadRetrying = true;
            startActivity(new Intent(this, AllClassicTabs.class));
            finish();
        }
    }
}
