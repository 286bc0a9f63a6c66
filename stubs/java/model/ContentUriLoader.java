// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package model;

import com.bumptech.glide.load.model.UriLoader;

public class ContentUriLoader implements Loader {
    public ContentUriLoader(UriLoader.LocalUriFetcherFactory opener) {
    }
}
