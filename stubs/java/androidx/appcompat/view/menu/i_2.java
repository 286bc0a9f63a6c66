// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package androidx.appcompat.view.menu;

import android.os.Handler;

import java.util.List;

public class i_2 {
    public Handler k;
    public List<h_2> m;
}
