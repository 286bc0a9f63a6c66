/*
 * Receives the Mobile Ads SDK initialization result and ignores it, taking no action on
 * completion.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public void onInitializationComplete(InitializationStatus status) {

    }
}
