// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package model;

import registry.LoaderCache;

public class CachedLoader implements Loader {
    public CachedLoader(LoaderCache cache, int type) {
    }
}
