/*
 * Keeps one native ad in its NativeAdHolder: each new ad replaces and destroys the previous one,
 * and ads that arrive after the activity is ending are destroyed.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHolder holder;

    public NativeAdLoadListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (!holder.activity.isDestroyed() && !holder.activity.isFinishing() && !holder.activity.isChangingConfigurations()) {
            // The old ad is destroyed before its reference is overwritten.
            if (holder.nativeAd != null)
                holder.nativeAd.destroy();
            holder.nativeAd = ad;
        } else {
            ad.destroy();
        }
    }
}
