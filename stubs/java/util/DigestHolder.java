// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package util;

import java.security.MessageDigest;

public class DigestHolder {
    public DigestHolder(MessageDigest digest) {
    }
}
