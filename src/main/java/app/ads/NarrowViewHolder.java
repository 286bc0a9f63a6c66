/*
 * Finds a grid cell's two image views and sets one click handler. That handler reads the shared
 * InterstitialManager, then starts LenientPage with request code 200. It passes the picture's
 * name, its index and the fragment's grid type.
 */
package app.ads;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import oblanex.sexy.bikini.photos.CustomNarrowFragment;
import oblanex.sexy.bikini.photos.LenientPage;
import oblanex.sexy.bikini.photos.NarrowObj;
import oblanex.sexy.bikini.photos.R;

/**
 * One picture of a grid. A click shows a held interstitial when one may show, then opens the
 * picture for a result.
 */
public final class NarrowViewHolder extends RecyclerView.ViewHolder {
    public final CustomNarrowFragment fragment;
    public final ImageView placeholderView;
    public final ImageView imageView;
    /** Index in the adapter's items, set on every bind. */
    public int itemIndex;

    public NarrowViewHolder(CustomNarrowFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.placeholderView = itemView.findViewById(R.id.narrowImageBack);
        this.imageView = itemView.findViewById(R.id.narrowImage);
        // itemIndex is read when the click happens, not when the holder is built, so it always
        // reflects the latest bind.
        itemView.setOnClickListener(view -> {
            InterstitialManager manager = InterstitialManager.getInstance();
            if (InterstitialManager.canShow && manager.interstitialAd != null) {
                // The page opens straight after this call whether or not an ad was shown; nothing
                // waits for the ad to close.
                manager.interstitialAd.show(fragment.requireActivity());
            }
            Intent intent = new Intent(fragment.getContext(), LenientPage.class);
            intent.putExtra("narrowName", ((NarrowObj) fragment.adapter.items.get(itemIndex)).getNarrowName());
            intent.putExtra("narrowPosition", itemIndex);
            intent.putExtra("customFragmentLabel", fragment.gridType);
            // Started from the activity, not the fragment, so the result for request 200 comes to
            // the activity's onActivityResult.
            fragment.requireActivity().startActivityForResult(intent, 200);
        });
    }
}
