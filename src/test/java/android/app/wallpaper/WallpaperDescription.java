// Stand-in for an API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// method signatures; SDK 35's android-all lacks it, and without it WallpaperManager cannot load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
