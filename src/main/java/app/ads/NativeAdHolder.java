/*
 * Groups the state for one native ad slot: its unit id, activity, fragment, current ad and loaded
 * flag.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;

public final class NativeAdHolder {
    public String adUnitId;
    public Activity activity;
    public NativeAd nativeAd;
    public boolean isLoaded;
    public CustomNarrowFragment fragment;
}
