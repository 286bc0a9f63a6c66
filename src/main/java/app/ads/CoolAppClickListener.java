package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import oblanex.sexy.bikini.photos.CoolAppObj;
import oblanex.sexy.bikini.photos.MoreCoolApps;

/**
 * Opens the row's app when it is installed, else its store page.
 */
public final class CoolAppClickListener implements View.OnClickListener {
    public final CoolAppViewHolder holder;
    public final MoreCoolApps activity;

    public CoolAppClickListener(CoolAppViewHolder holder, MoreCoolApps activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = ((CoolAppObj) activity.adapter.items.get(holder.getBindingAdapterPosition())).getPackageName();
        // Null when the package is not installed or has no launcher activity; that case falls back
        // to the store page.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        activity.startActivity(launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
