package app.ads;

import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * After the top frame's first layout pass, creates the banner for the holder's unit, adds it to
 * the frame and loads it, once.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BannerAdHolder holder;

    public BannerLayoutListener(BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        holder.topFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (holder.loaded) return;
        holder.loaded = true;
        AdView adView = new AdView(holder.context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(holder.adCode);
        holder.topFrame.addView(adView);
        adView.setAdListener(new AdEventListener(holder, 0));
        adView.loadAd(new AdRequest.Builder().build());
        holder.adView = adView;
    }
}
