// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package codec;

import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
