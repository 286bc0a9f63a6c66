package androidx.appcompat.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.CoolAppViewHolder;
import oblanex.sexy.bikini.photos.CoolAppObj;
import oblanex.sexy.bikini.photos.MoreCoolApps;

/**
 * Opens the row's app when it is installed, else its store page.
 */
public final class c_2 implements View.OnClickListener {
    public final CoolAppViewHolder holder;
    public final MoreCoolApps activity;
    public final int kind;

    public c_2(CoolAppViewHolder holder, MoreCoolApps activity, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String packageName = ((CoolAppObj) activity.adapter.items.get(holder.getBindingAdapterPosition())).getPackageName();
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        activity.startActivity(launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
