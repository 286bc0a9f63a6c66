// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package androidx.appcompat.view.menu;

public class h_2 {
    public MenuBuilder b;
}
