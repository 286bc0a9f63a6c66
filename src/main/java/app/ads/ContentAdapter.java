/*
 * Drives a RecyclerView in one of two modes chosen by kind: mode 0 shows a grid of NarrowObj
 * thumbnails for a CustomNarrowFragment with a native ad row at each position whose remainder
 * modulo 28 is 24, and any other mode lists CoolAppObj entries for a MoreCoolApps activity.
 * getItemCount, getItemViewType and onBindViewHolder must agree on that ad pattern: getItemCount
 * adds the ad rows to the list size, getItemViewType marks ad positions as type 601, and
 * onBindViewHolder maps every other position back to a list index by subtracting the ads before
 * it. The items list is assigned from outside (CoolAppsLoadCallback does so and then calls
 * notifyDataSetChanged). Images load through Glide from URLs built on AppConfig.baseUrl.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.LinkedList;
import java.util.List;

import oblanex.sexy.bikini.photos.CoolAppObj;
import oblanex.sexy.bikini.photos.CustomNarrowFragment;
import oblanex.sexy.bikini.photos.MoreCoolApps;
import oblanex.sexy.bikini.photos.NarrowObj;
import oblanex.sexy.bikini.photos.R;

public final class ContentAdapter extends RecyclerView.Adapter {
  /**
   * 0 selects the thumbnail grid with ads and any other value selects the app list; it also
   * decides how host is cast (CustomNarrowFragment for 0, MoreCoolApps otherwise), so a mismatched
   * pair fails with ClassCastException when rows are created or bound.
   */
  public final int kind;
  public final Object host;
  /**
   * Holds NarrowObj entries in mode 0 or CoolAppObj entries otherwise and is replaced wholesale by
   * outside code; getItemCount treats null as zero rows.
   */
  public List items;

  public ContentAdapter(Object host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder target, final int position) {
    switch (this.kind) {
      case 0:
        {
          if (target instanceof NarrowViewHolder) {
            NarrowViewHolder narrowHolder = ((NarrowViewHolder) target);
            // index into the item list, skipping the ad rows before this position
            int adjusted0 = position % 28;
            // chunk is 1 when the position falls after the ad in its 28-row block (remainder 25 to
            // 27) and 0 otherwise, so adjusted counts the ad rows before this position. Example:
            // position 53 has remainder 25, chunk 1, adjusted 1 + 1 = 2 and list index 51;
            // position 30 has remainder 2, chunk 0, adjusted 1 and index 29.
            int chunk = (adjusted0 / 25);
            int adjusted = (position / 28) + chunk;
            int adjusted2 = position - adjusted;



            final List items = this.items;
            // An index outside the list leaves the holder untouched instead of throwing.
            if (items != null && adjusted2 >= 0 && adjusted2 < items.size()) {
              NarrowObj narrowObj = (NarrowObj) items.get(adjusted2);
              if (narrowObj != null) {

                // Reset to visible on each bind because a recycled holder may still carry an
                // earlier row's state.
                narrowHolder.placeholderView.setVisibility(View.VISIBLE);
                // Stores the list index, not the adapter position, so the holder refers to the
                // right item even though ad rows shift positions.
                narrowHolder.itemIndex = adjusted2;


                final NarrowViewHolder holder = narrowHolder;
                Context context = ((CustomNarrowFragment) host).getContext();
                // getContext() returns null once the fragment is detached; the load is then
                // skipped and the row keeps its placeholder.
                if (context != null) {
                  String imageUrl = AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/thumb/" + narrowObj.getNarrowName() + ".jpg";
                  RequestManager manager = Glide.with(context);
                  Uri uri = Uri.parse(imageUrl);
                  RequestBuilder requestBuilder = manager.load(uri);
                  requestBuilder.into(new NarrowThumbTarget(holder.imageView, holder));
                }
              }
            }
            break;
          }
          else if (target instanceof NativeAdViewHolder) {


            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) target;
            // Mode 2 takes ads from the fragment's NativeAdLoader queue; any other mode reuses the
            // single ad in the fragment's NativeAdHolder, so every ad row shows that same ad.
            int adSource = AppConfig.remoteConfig.getNativeAdMode();

            if (adSource == 2) {
              CustomNarrowFragment narrowFragment = (CustomNarrowFragment) host;
              NativeAdLoader nativeAdPool = narrowFragment.nativeAdLoader;
              if (nativeAdPool == null) {
                // Returning here leaves the template view's visibility as it was on the recycled
                // holder.
                return;
              }

              LinkedList queue = nativeAdPool.adQueue;



              NativeAd nativeAd = null;
              if (queue != null && !queue.isEmpty()) {
                // poll removes the ad from the queue, so each bind uses up one ad and a row that
                // is bound again gets a different one.
                nativeAd = (NativeAd) queue.poll();

              }
              // Runs on every bind, whether or not an ad was taken, to request more ads for the
              // queue.
              nativeAdPool.loadNativeAds();
              if (nativeAd != null) {
                nativeAdViewHolder.templateView.setVisibility(View.VISIBLE);
                nativeAdViewHolder.templateView.setNativeAd(nativeAd);
                return;
              }
            } else {
              CustomNarrowFragment narrowFragment = (CustomNarrowFragment) host;
              NativeAdHolder localHolder = narrowFragment.nativeAdHolder;

              if (localHolder == null) {
                return;
              }

              NativeAd nativeAd = localHolder.nativeAd;

              if (nativeAd != null) {

                nativeAdViewHolder.templateView.setVisibility(View.VISIBLE);

                nativeAdViewHolder.templateView.setNativeAd(nativeAd);
                return;
              }
            }

            // Reached when neither mode has an ad to show; the row collapses instead of showing an
            // empty template.
            nativeAdViewHolder.templateView.setVisibility(View.GONE);

            return;
          }
          return;
        }
      default: {
        final CoolAppViewHolder holder = (CoolAppViewHolder) target;
        // In this mode positions map one to one to list indexes.
        if (position >= 0 && position < this.items.size()) {
          CoolAppObj coolObj = (CoolAppObj) items.get(position);
          if (coolObj != null) {
            String originalPackageName = coolObj.getPackageName();
            MoreCoolApps coolApps = (MoreCoolApps) host;

            String iconUrl = AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/settings/get_cool_apps/" + originalPackageName + ".png";

            RequestManager manager = Glide.with(coolApps);
            Uri uri = Uri.parse(iconUrl);
            RequestBuilder requestBuilder = manager.load(uri);

            requestBuilder.into(holder.logoView);
            holder.nameView.setText(coolObj.getName());
            holder.infoView.setText(coolObj.getInfo());

            PackageInfo executedVersion = null;
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves executedVersion null and labels the button Install; an installed
            // package gets Open.
            PackageManager pm = coolApps.getPackageManager();
            try {
              executedVersion = pm.getPackageInfo(coolObj.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (executedVersion == null) {
              holder.executeView.setText("Install");
            } else {
              holder.executeView.setText("Open");
            }
          }
        }
        return;
      }
    }
  }

  @Override
  public final int getItemViewType(int position) {
    // Only mode 0 mixes in ad rows; the app list uses the default single view type.
    if (this.kind != 0) {
      return super.getItemViewType(position);
    }

    // every 28th row, starting at row 24, is a native ad
    int adjusted = (position == 0) ? 0 : (position % 28);
    // Example: positions 24, 52 and 80 give 601 (ad) and positions 0, 23 and 28 give 602
    // (thumbnail); onCreateViewHolder switches on these two codes.
    if (adjusted == 24) {
      return 601;
    } else {
      return 602;
    }


  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (this.kind) {
      default:
        {
          View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cool_apps, parent, false);
          return new CoolAppViewHolder((MoreCoolApps) host, itemView);
        }
      case 0:
        {
          if (viewType == 601) {
            // Remote config picks between two ad layouts; both produce a NativeAdViewHolder, so
            // binding does not depend on which one was chosen.
            int adLayout = AppConfig.remoteConfig.getNativeAdLayout();
            View itemView;

            if (adLayout == 2) {
              itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_seamless_list, parent, false);
              return new NativeAdViewHolder(itemView);
            } else {
              itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_seamless_other, parent, false);
              return new NativeAdViewHolder(itemView);
            }
          }
          View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_narrow, parent, false);

          final ImageView narrowImageBack = itemView.findViewById(R.id.narrowImageBack);
          final ImageView narrowImage = itemView.findViewById(R.id.narrowImage);
          // One LayoutParams object, resized to AppConfig.thumbWidth by AppConfig.thumbHeight, is
          // applied to both image views so the background and the thumbnail have the same size.
          ViewGroup.LayoutParams params = narrowImageBack.getLayoutParams();
          params.width = AppConfig.thumbWidth;
          params.height = AppConfig.thumbHeight;

          narrowImageBack.setLayoutParams(params);
          narrowImage.setLayoutParams(params);

          return new NarrowViewHolder((CustomNarrowFragment) host, itemView);
        }
    }
  }

  @Override
  public final int getItemCount() {
    switch (this.kind) {
      case 0:
        {
          int size = 0;
          if (this.items != null) {
            size = this.items.size();
            // add the native ad rows mixed into the list
            if (size >= 28 - 4) {
              // One ad for every 27 items, plus one more when the leftover items reach 24.
              // Example: 24 items give 0 + 1 + 24 = 25 rows with the ad last; 30 give 1 + 0 + 30 =
              // 31; 51 give 1 + 1 + 51 = 53, with ads at 24 and 52. Fewer than 24 items add no ad.
              int adCount = (size / (28 - 1));
              size = adCount + ((size % (28 - 1)) / (28 - 4)) + size;
            }
          }
          return size;
        }
      default:
        return this.items != null ? this.items.size() : 0;
    }
  }
}
