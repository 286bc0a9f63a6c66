/*
 * Holds the four views of one app row inflated from item_cool_apps and wires the action button to
 * a CoolAppClickListener that is given this holder and the activity. The listener can then reach
 * the holder when the button is clicked, while ContentAdapter fills in the icon and texts in its
 * non-zero mode.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import oblanex.sexy.bikini.photos.MoreCoolApps;
import oblanex.sexy.bikini.photos.R;

public final class CoolAppViewHolder extends RecyclerView.ViewHolder {
  public final MoreCoolApps activity;
  public final ImageView logoView;
  public final TextView nameView;
  public final TextView infoView;
  public final TextView executeView;

  public CoolAppViewHolder(final MoreCoolApps activity, View itemView) {
    super(itemView);
    this.activity = activity;
    this.logoView = itemView.findViewById(R.id.coolAppLogo);
    this.nameView = itemView.findViewById(R.id.coolAppName);
    this.infoView = itemView.findViewById(R.id.coolAppInfo);
    this.executeView = itemView.findViewById(R.id.coolAppExecute);
    this.executeView.setOnClickListener(new CoolAppClickListener(this, activity));
  }
}
