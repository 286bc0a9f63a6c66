/*
 * Builds three grids with sort keys idx, hot and rand(), serves them to a ViewPager through an
 * inline adapter, and wires the page buttons. onCreate also loads an interstitial and queues
 * message 0 on the manager's handler after showIntervalMillis. onResume opens a pending level
 * dialog for the visible grid and restarts the upgrade countdown from the stored remaining time.
 * onPause cancels the countdown and saves what is left, so it carries across sessions. A stored -1
 * keeps the timer from starting.
 */
package oblanex.sexy.bikini.photos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppConfig;
import app.ads.InterstitialManager;
import app.ads.PreferenceStore;
import app.ads.PromoHelper;
import app.ads.TabPageListener;
import app.ads.UpgradeCountDownTimer;

/**
 * The main screen: the Newest, Hottest and Random grids in a pager, and the buttons to the other
 * pages. It starts the dialogs, the interstitials and the upgrade timer.
 */
public class AllClassicTabs extends BasicTimelessActivity {
    /**
     * Indexed by pager position, so it must match fragments in length and order.
     */
    public static final String[] TITLES = {"Newest", "Hottest", "Random"};
    /**
     * Insertion order fixes the tabs: 0 Newest, 1 Hottest, 2 Random.
     */
    public final List<CustomBasicFragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    public UpgradeCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_classic_tabs);
        NewestNarrowFragment newest = new NewestNarrowFragment();
        newest.setFilter(1, "All", "idx");
        HottestNarrowFragment hottest = new HottestNarrowFragment();
        hottest.setFilter(2, "All", "hot");
        RandomNarrowFragment random = new RandomNarrowFragment();
        random.setFilter(3, "All", "rand()");
        fragments.add(newest);
        fragments.add(hottest);
        fragments.add(random);

        viewPager = findViewById(R.id.classic_viewpager);
        // A limit of 2 keeps two pages alive on each side of the current one, so with three tabs
        // every grid stays created.
        viewPager.setOffscreenPageLimit(2);
        // With this behavior only the visible grid reaches resumed; the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        findViewById(R.id.favorites_imageview).setOnClickListener(view -> startActivity(new Intent(this, MyFavoritesPage.class)));
        findViewById(R.id.settings_imageview).setOnClickListener(view -> startActivity(new Intent(this, SettingsPage.class)));
        findViewById(R.id.more_apps_imageview).setOnClickListener(view -> startActivity(new Intent(this, MoreCoolApps.class)));

        SharedPreferences preferences = (SharedPreferences) PreferenceStore.from(this).value;
        // Shown only while an update package is named and the dismiss count is 0; with the default
        // empty name it never shows.
        if (!AppConfig.remoteConfig.getUpdatePackageName().isEmpty() && preferences.getInt("tmUpdateDismissTimes", 0) == 0) {
            PromoHelper.showUpdateDialog(this);
        }
        InterstitialManager interstitialManager = InterstitialManager.getInstance();
        interstitialManager.loadAd(this);
        // Queued after loadAd, so the first timed message arrives one show interval after this
        // screen is created.
        interstitialManager.handler.sendEmptyMessageDelayed(0, InterstitialManager.showIntervalMillis);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so a later resume does not open it a
        // second time.
        if (PromoHelper.levelDialogPending) {
            PromoHelper.levelDialogPending = false;
            PromoHelper.showLevelDialog(this, fragments.get(viewPager.getCurrentItem()));
        }
        long millisUntilFinish = ((SharedPreferences) PreferenceStore.from(this).value)
                .getLong("timelessCountDownTimerMillsUntilFinish", UpgradeCountDownTimer.upgradeWindowMillis);
        if (millisUntilFinish != -1L) {
            countDownTimer = new UpgradeCountDownTimer(millisUntilFinish, 1000L);
            countDownTimer.context = this;
            // Seeded with the start value, so onPause has a remaining time to save even before any
            // tick.
            countDownTimer.millisUntilFinish = millisUntilFinish;
            AppConfig.timerRunning = true;
            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Saved only while timerRunning is set; once it is cleared, the stored value is left
            // as it was.
            if (AppConfig.timerRunning) {
                ((SharedPreferences) PreferenceStore.from(this).value).edit()
                        .putLong("timelessCountDownTimerMillsUntilFinish", countDownTimer.millisUntilFinish).apply();
            }
            // Set to null so a repeated onPause does nothing and onResume builds a fresh timer.
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; it only opens the rate
        // dialog.
        PromoHelper.showRateDialog(this);
    }
}
