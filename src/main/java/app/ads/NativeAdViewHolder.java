/*
 * Wraps an ad row and exposes its TemplateView. Both ad layouts that ContentAdapter inflates must
 * contain R.id.adTemplate, because binding uses the view without a null check.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import oblanex.sexy.bikini.photos.R;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

  public final TemplateView templateView;
  public NativeAdViewHolder(View itemView) {
    super(itemView);
    this.templateView = itemView.findViewById(R.id.adTemplate);
  }
}
