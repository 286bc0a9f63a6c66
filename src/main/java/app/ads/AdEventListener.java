/*
 * Forwards AdMob ad events to the base AdListener and, depending on a kind code fixed at
 * construction, acts on the owning object. Kind 0 treats the owner as a BannerAdHolder. Any kind
 * other than 0 or 1 treats it as a NativeAdLoader and decrements its pending request count on each
 * failure. Every kind sets the shared AppConfig.adClicked flag when an ad opens, and the remaining
 * callbacks only delegate to the superclass.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdEventListener extends AdListener {

    /**
     * Selects the branch in each callback; NativeAdLoader passes 2, which reaches the default
     * branches.
     */
    public final int kind;
    /**
     * Cast according to kind in the failure and load callbacks, so owner and kind must match or
     * the cast throws ClassCastException.
     */
    public final Object owner;


    public AdEventListener(final Object o, final int kind) {
        super();
        this.kind = kind;
        this.owner = o;
    }

    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                ((BannerAdHolder)this.owner).getClass();
                break;
            case 1:
                super.onAdFailedToLoad(loadAdError);
                break;
            default:
                super.onAdFailedToLoad(loadAdError);
                final NativeAdLoader nativeAdLoader = (NativeAdLoader)this.owner;
                // Each failed slot of a batch counts down the loader's pendingCount; with 3
                // requested, the third failure takes it from 1 to 0 and clears loading so
                // loadNativeAds can start a new batch. Successful arrivals count down the same
                // field in NativeAdBatchListener.
                if (--nativeAdLoader.pendingCount <= 0) {
                    nativeAdLoader.loading = false;
                    break;
                }
                break;
        }
    }

    public void onAdImpression() {
        switch (this.kind) {
            case 0:
                super.onAdImpression();
                break;
            default:
                super.onAdImpression();
                break;
        }
    }

    public void onAdClicked() {
        switch (this.kind) {
            case 0:
                super.onAdClicked();
                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    public void onAdClosed() {
        switch (this.kind) {
            case 0:
                super.onAdClosed();
                break;
            default:
                super.onAdClosed();
                break;
        }
    }

    public void onAdLoaded() {
        switch (this.kind) {
            case 0:
                super.onAdLoaded();
                ((BannerAdHolder)this.owner).getClass();
                break;
            default:
                super.onAdLoaded();
                break;
        }
    }

    /**
     * An opened ad sets the shared adClicked flag whatever the kind.
     */
    public void onAdOpened() {
        switch (this.kind) {
            case 0:
                super.onAdOpened();
                AppConfig.adClicked = true;
                break;
            case 1:
                super.onAdOpened();
                AppConfig.adClicked = true;
                break;
            default:
                super.onAdOpened();
                AppConfig.adClicked = true;
                break;
        }
    }

    public void onAdSwipeGestureClicked() {
        switch (this.kind) {
            case 0:
                super.onAdSwipeGestureClicked();
                break;
            default:
                super.onAdSwipeGestureClicked();
                break;
        }
    }
}
