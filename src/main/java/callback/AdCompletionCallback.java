package callback;

import app.ads.AppOpenAdManager;

/**
 * Handed to the app-open ad's content callback with the manager whose ad it shows.
 */
public final class AdCompletionCallback {
    public final AppOpenAdManager manager;

    public AdCompletionCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }
}
