// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public final class g_2 implements Runnable {
    public g_2(Object listener, h_2 nextInfo, MenuItem item, MenuBuilder menu, int kind) {
    }

    @Override
    public void run() {
    }
}
