/*
 * Settings screen with a single switch restored from the stored allLevelSettingsValue preference,
 * and a label that shows on or off to match it. Changes to the switch go to a
 * GsonResponseConverter that holds the label, the action button goes to a SettingsSwitchListener,
 * and the privacy button goes to a FinishClickListener.
 */
package oblanex.sexy.bikini.photos;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.FinishClickListener;
import app.ads.GsonResponseConverter;
import app.ads.PreferenceStore;
import app.ads.SettingsSwitchListener;

import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

public class SettingsPage extends BasicTimelessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_page);
        ImageView goBack = findViewById(R.id.timeless_goBack);
        TextView title = findViewById(R.id.timeless_title);
        goBack.setOnClickListener(view -> finish());
        title.setText("Settings");
        Button button = findViewById(R.id.action_btn_setting1);
        Button privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new FinishClickListener(this, 1));
        TextView notification_text = findViewById(R.id.notification_text);
        Switch allLevelSwitch  = findViewById(R.id.allLevelSwitch);
        // Defaults to 0 when the value was never stored, so the switch starts off; any value other
        // than 0 counts as on.
        int allLevelSettings = ((SharedPreferences) PreferenceStore.from(this).value).getInt("allLevelSettingsValue", 0);

        if (allLevelSettings == 0){
            allLevelSwitch.setChecked(false);
            notification_text.setText("off");
        } else {
            allLevelSwitch.setChecked(true);
            notification_text.setText("on");
        }

        allLevelSwitch.setOnCheckedChangeListener(new GsonResponseConverter(this,notification_text));
        // The listener receives the value read when the screen was created, not later changes; it
        // gets the switch as well, so it can read the switch's current state.
        button.setOnClickListener(new SettingsSwitchListener(this,allLevelSwitch,allLevelSettings));

    }

}
