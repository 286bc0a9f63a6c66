/*
 * Ties a banner slot in a view to a variant number. The constructor finds the top and bottom
 * frames and shows the bottom one when the remote config's bottom container mode is 1.
 * setupBannerLayout picks the banner unit id for the variant from remote config, and once it finds
 * a non-empty id it hands placement to a BannerLayoutListener on the top frame's view tree.
 * Nothing is set up when ads are disabled or banners are switched off remotely.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

import ui.ViewLifecycleObserver;
import oblanex.sexy.bikini.photos.R;

public final class BannerAdHolder {

    public final Context context;
    /**
     * Filled only for variants 1 to 6; with any other variant setupBannerLayout leaves it unset
     * and adds no listener.
     */
    public String adCode;
    public final int variant;

    public final FrameLayout topFrame, bottomFrame;
    public AdView adView;
    public boolean loaded;

    public BannerAdHolder(Context mContext, View view, int mVariant) {
        this.loaded = false;
        this.adCode = null;
        new ViewLifecycleObserver(this);
        this.context = mContext;
        this.variant = mVariant;
        ConstraintLayout banner = view.findViewById(R.id.ad_view_container);
        this.topFrame = view.findViewById(R.id.adViewContainerTop);
        this.bottomFrame = view.findViewById(R.id.adViewContainerBottom);
        if (AppConfig.remoteConfig.getBottomContainerMode() == 1) {
            bottomFrame.setVisibility(View.VISIBLE);
        }
    }

    public void setupBannerLayout() {
        if (!AppConfig.adsDisabled) {
            if (AppConfig.remoteConfig.getBannerEnabled() == 1) {
                switch (variant) {
                    case 1:
                        adCode = AppConfig.remoteConfig.getBannerUnitId1();
                        break;
                    case 2:
                        adCode = AppConfig.remoteConfig.getBannerUnitId2();
                        break;
                    case 3:
                        adCode = AppConfig.remoteConfig.getBannerUnitId3();
                        break;
                    case 4:
                        adCode = AppConfig.remoteConfig.getBannerUnitId4();
                        break;
                    case 5:
                        adCode = AppConfig.remoteConfig.getBannerUnitId5();
                        break;
                    case 6:
                        adCode = AppConfig.remoteConfig.getBannerUnitId6();
                        break;
                }

                // Remote config may give null or an empty string for a slot, and both skip the
                // banner. A global layout listener runs after the top frame has been laid out.
                if (adCode != null && adCode.length() > 0) {
                    topFrame.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this));
                }
            }
        }
    }
}
