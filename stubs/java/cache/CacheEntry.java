// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package cache;

import core.Component;
import data.DataStore;

public class CacheEntry {
    public CacheEntry(DataStore store, Component component) {
    }
}
