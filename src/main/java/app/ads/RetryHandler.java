/*
 * Runs delayed interstitial work on the handler's thread, chosen by message code: 0 allows the
 * next show, 1 marks a pending show and loads, and 2 only loads. Both loading codes use
 * pendingContext, which senders set before posting, and do nothing while it is null.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class RetryHandler extends Handler {
    public final InterstitialManager manager;

    public Context pendingContext;

    public RetryHandler(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                InterstitialManager.canShow = true;
                break;

            case 1:
                if (pendingContext !=null) {
                    InterstitialManager.pendingShow = true;
                    manager.loadAd(pendingContext);
                }
                break;

            case 2:
                if (pendingContext !=null) {
                    manager.loadAd(pendingContext);
                }
                break;
        }
    }
}
