// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package text;

import android.widget.TextView;

public class TextViewWrapper {
    public TextViewWrapper(TextView textView) {
    }
}
