// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package model;

import android.content.res.AssetManager;

import com.bumptech.glide.load.model.AssetUriLoader;

public class AssetLoader implements Loader {
    public AssetLoader(AssetManager assetManager, AssetUriLoader.AssetFetcherFactory opener) {
    }
}
