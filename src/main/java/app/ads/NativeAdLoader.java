/*
 * loadNativeAds requests enough ads to fill the queue up to maxAds, for example 2 when maxAds is 5
 * and 3 are queued, and counts outstanding slots in pendingCount. NativeAdBatchListener queues
 * arrivals and AdEventListener with kind 2 handles failures; both decrement pendingCount and clear
 * loading at zero. adQueue, context and the other fields are assigned by callers and must be set
 * before the first call.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.LinkedList;

/**
 * Preloads a batch of native ads into an internal queue.
 */
public final class NativeAdLoader {

    public LinkedList adQueue;
    public Activity activity;
    public Context context;
    public String adUnitId;
    public int maxAds;
    public int pendingCount;
    public boolean loading;

    public void loadNativeAds() {
        // Returns while a batch is outstanding or the queue is already full, so batches never
        // overlap.
        if (loading || adQueue.size() >= maxAds) return;
        loading = true;

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAdBatchListener(NativeAdLoader.this));
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(options);

        AdLoader adLoader = builder.withAdListener(new AdEventListener(NativeAdLoader.this, 2)).build();
        // Set before loadAds so callbacks for this batch count down from the full request size.
        pendingCount = maxAds - adQueue.size();
        adLoader.loadAds(new AdRequest.Builder().build(), pendingCount);
    }

}
