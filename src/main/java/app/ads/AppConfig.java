package app.ads;

/**
 * App-wide settings and state, read by every part. remoteConfig is the one settings object;
 * baseUrl points the app at its server.
 */
public final class AppConfig {
    public static String baseUrl = "http://localhost:8080";
    public static String appParam = "bikini";
    public static String extraParam = "";
    public static AppSettings remoteConfig = new AppSettings();

    public static int screenWidth;
    public static int screenHeight;
    public static int thumbWidth;
    public static int thumbHeight;
    public static final int gridSpanCount = 3;

    public static int lenientPageMode = 1;
    public static int maxLevel = 2;
    public static int minLevel = 0;
    public static int maxNativeAds = 3;

    public static boolean adsDisabled;
    public static boolean sponsorOpenDisabled;
    public static boolean isShowingAd;
    public static boolean adClicked;
    public static boolean timerRunning;
    public static boolean paused;
}
