package oblanex.sexy.bikini.photos;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of every grid. dialogState is the grid's type; subclasses say through canShowDialog
 * whether the next resume must reload, and clear that request in onDialogHidden.
 */
public class CustomBasicFragment extends Fragment
{
    public int dialogState;

    public boolean canShowDialog()
    {
        return false;
    }

    public void onDialogHidden()
    {
    }

    public void onContextReady(Context context)
    {
    }
}
