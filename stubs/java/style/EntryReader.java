// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package style;

public interface EntryReader {
    int getLength(Object entry);

    boolean isValid(Object entry);
}
