// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package entry;

public class SizedEntry {
    public int length;
    public boolean valid;
}
