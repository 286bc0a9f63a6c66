// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package model;

import android.content.res.AssetManager;

public class AssetLoader implements Loader {
    public AssetLoader(AssetManager assetManager, AssetOpener opener) {
    }
}
