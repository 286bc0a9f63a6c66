package oblanex.sexy.bikini.photos;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of every grid. gridType is the grid's type; subclasses say through isReloadPending
 * whether the next resume must reload, and clear that request in clearReloadPending.
 */
public class CustomBasicFragment extends Fragment
{
    public int gridType;

    public boolean isReloadPending()
    {
        return false;
    }

    public void clearReloadPending()
    {
    }

    public void reload(Context context)
    {
    }
}
