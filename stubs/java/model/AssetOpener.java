// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package model;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface AssetOpener {
    DataFetcher openAsset(AssetManager assetManager, String path);
}
