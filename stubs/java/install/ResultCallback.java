// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package install;

public interface ResultCallback {
    void logCompressedProfile();

    void onResult(int code, Object data);
}
