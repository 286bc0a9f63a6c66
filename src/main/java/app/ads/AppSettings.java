/*
 * Defaults for sorting, ads and updates, kept in public mutable fields, each with its own getter.
 * The native and banner getters read fixed array indexes, so those arrays must stay at least as
 * long as the highest index read.
 */
package app.ads;

/**
 * The app's settings, read through getters. Nothing is fetched: each value is the default set
 * here, with ads on.
 */
public class AppSettings {
    public int sortMode = 0;
    public int adsStatus = 1;
    public int nativeAdMode = 1;
    public int nativeAdLayout = 2;
    public int bannerEnabled = 1;
    public int bottomContainerMode = 0;
    public int interstitialEnabled = 1;
    public int interstitialRetryMode = 2;
    public int interstitialShowInterval = 60000;
    public int interstitialRequestInterval = 20;
    public String interstitialUnitId = "ca-app-pub-0000000000000000/0000000001";
    /**
     * getFirstNativeAdUnit through getFifthNativeAdUnit read indexes 0 to 4. A shorter array makes
     * the later getters throw ArrayIndexOutOfBoundsException.
     */
    public String[] nativeAdUnits = {"ca-app-pub-0000000000000000/0000000011", "ca-app-pub-0000000000000000/0000000012",
            "ca-app-pub-0000000000000000/0000000013", "ca-app-pub-0000000000000000/0000000014", "ca-app-pub-0000000000000000/0000000015"};
    /**
     * getBannerUnitId1 through getBannerUnitId6 read indexes 0 to 5, so this array needs at least
     * six entries.
     */
    public String[] bannerUnits = {"ca-app-pub-0000000000000000/0000000021", "ca-app-pub-0000000000000000/0000000022",
            "ca-app-pub-0000000000000000/0000000023", "ca-app-pub-0000000000000000/0000000024", "ca-app-pub-0000000000000000/0000000025",
            "ca-app-pub-0000000000000000/0000000026"};
    /**
     * AllClassicTabs shows the update dialog only when this is non-empty, so this empty default
     * never shows it. A null here would make that isEmpty call throw.
     */
    public String updatePackageName = "";

    public int getSortMode() { return sortMode; }
    public int getAdsStatus() { return adsStatus; }
    public int getNativeAdMode() { return nativeAdMode; }
    public int getNativeAdLayout() { return nativeAdLayout; }
    public int getBannerEnabled() { return bannerEnabled; }
    public int getBottomContainerMode() { return bottomContainerMode; }
    public int getInterstitialEnabled() { return interstitialEnabled; }
    public int getInterstitialRetryMode() { return interstitialRetryMode; }
    public int getInterstitialShowInterval() { return interstitialShowInterval; }
    public int getInterstitialRequestInterval() { return interstitialRequestInterval; }
    public String getInterstitialUnitId() { return interstitialUnitId; }
    /**
     * Reads the array as it is at call time, so assigning a new array to nativeAdUnits changes
     * what every one of these getters returns.
     */
    public String getFirstNativeAdUnit() { return nativeAdUnits[0]; }
    public String getSecondNativeAdUnit() { return nativeAdUnits[1]; }
    public String getThirdNativeAdUnit() { return nativeAdUnits[2]; }
    public String getFourthNativeAdUnit() { return nativeAdUnits[3]; }
    public String getFifthNativeAdUnit() { return nativeAdUnits[4]; }
    public String getBannerUnitId1() { return bannerUnits[0]; }
    public String getBannerUnitId2() { return bannerUnits[1]; }
    public String getBannerUnitId3() { return bannerUnits[2]; }
    public String getBannerUnitId4() { return bannerUnits[3]; }
    public String getBannerUnitId5() { return bannerUnits[4]; }
    public String getBannerUnitId6() { return bannerUnits[5]; }
    public String getUpdatePackageName() { return updatePackageName; }
}
