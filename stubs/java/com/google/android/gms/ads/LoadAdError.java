// Stand-in for the Google Mobile Ads SDK (not served on Maven Central), with only the members the app calls.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
