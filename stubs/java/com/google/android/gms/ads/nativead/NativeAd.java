// Stand-in for the Google Mobile Ads SDK (not served on Maven Central), with only the members the app calls.
// An empty ad: no assets.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
