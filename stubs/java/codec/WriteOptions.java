// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package codec;

public class WriteOptions {
}
