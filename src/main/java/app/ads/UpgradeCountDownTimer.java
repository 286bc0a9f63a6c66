/*
 * Counts down a timed premium period and records progress in shared preferences through
 * PreferenceStore. While upgradeArmed is set, a tick within three seconds of
 * upgradeThresholdMillis marks all levels upgraded and records level one as finished. When the
 * timer ends it marks all levels upgraded only if not armed, stores -1 as the remaining time,
 * clears the app-wide timer flag and unlocks premium. context must be assigned before the timer
 * runs.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

public final class UpgradeCountDownTimer extends CountDownTimer {
    public long millisUntilFinish;
    public static boolean upgradeArmed;
    public static float multiplier = 1.0F;
    public static boolean levelOneUpgraded;
    public static long upgradeWindowMillis = 10L*60*1000;
    public static long upgradeThresholdMillis = 0L;
    public Context context;

    public UpgradeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void onFinish() {
        if (!upgradeArmed) {
            PromoHelper.levelDialogPending = true;
            ((SharedPreferences) PreferenceStore.from(context).value).edit().putBoolean("allLevelUpgraded", true).apply();
        }
        ((SharedPreferences) PreferenceStore.from(context).value).edit().putLong("timelessCountDownTimerMillsUntilFinish", -1L).apply();
        AppConfig.timerRunning = false;
        PromoHelper.premiumUnlocked = true;
    }

    public void onTick(long millisUntilFinished) {
        millisUntilFinish = millisUntilFinished;

        if (upgradeArmed && !levelOneUpgraded) {
            // With a threshold of 0 this fires on the first tick at or under 3000 ms remaining;
            // setting levelOneUpgraded makes later ticks skip it.
            if (millisUntilFinished <= upgradeThresholdMillis + 3000L) {
                PromoHelper.levelDialogPending = true;
                ((SharedPreferences) PreferenceStore.from(context).value).edit().putBoolean("allLevelUpgraded", true).apply();
                levelOneUpgraded = true;
                ((SharedPreferences) PreferenceStore.from(context).value).edit().putBoolean("finishUpgradeLevelOne", true).apply();
            }
        }
    }
}
