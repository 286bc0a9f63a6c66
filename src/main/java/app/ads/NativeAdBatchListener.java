/*
 * Receives each native ad of a batch started by NativeAdLoader, queuing it while the loader's
 * activity is still alive and destroying it otherwise.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdBatchListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader loader;

    public NativeAdBatchListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (!loader.activity.isDestroyed() && !loader.activity.isFinishing() && !loader.activity.isChangingConfigurations()) {
            if (ad != null) loader.adQueue.offer(ad);
            // Each arrival counts down pendingCount, as failures do in AdEventListener, so loading
            // ends after the batch's last slot.
            if (--loader.pendingCount <= 0) loader.loading = false;
        } else {
            ad.destroy();
            if (--loader.pendingCount <= 0) loader.loading = false;
        }
    }
}
