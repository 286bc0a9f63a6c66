// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package codec;

import java.io.File;

public interface DataWriter {
    boolean writeStream(Object data, File file, WriteOptions options);
}
