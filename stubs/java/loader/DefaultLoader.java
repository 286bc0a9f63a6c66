// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package loader;

import model.Loader;
import registry.LoaderCache;

public class DefaultLoader implements Loader {
    public DefaultLoader(LoaderCache cache) {
    }
}
