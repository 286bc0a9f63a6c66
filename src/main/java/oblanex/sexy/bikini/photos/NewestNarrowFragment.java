package oblanex.sexy.bikini.photos;

public class NewestNarrowFragment extends CustomNarrowFragment
{
    /**
     * When true, the next resume reloads; cleared when a load starts.
     */
    public static boolean newestReloadPending;

    @Override
    public final boolean canShowDialog()
    {
        return newestReloadPending;
    }

    @Override
    public final void onDialogHidden()
    {
        newestReloadPending = false;
    }
}
