package oblanex.sexy.bikini.photos;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every page of the app.
 */
public class BasicTimelessActivity extends FragmentActivity
{
}
