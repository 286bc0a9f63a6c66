// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package registry;

public class LoaderCache {
    public LoaderCache() {
    }

    public LoaderCache(Object owner, int type) {
    }
}
