/*
 * Grid fragment whose reload request is the static newestReloadPending flag, shared by all
 * instances and cleared on reload.
 */
package oblanex.sexy.bikini.photos;

public class NewestNarrowFragment extends CustomNarrowFragment
{
    public static boolean newestReloadPending;

    @Override
    public final boolean isReloadPending()
    {
        return newestReloadPending;
    }

    @Override
    public final void clearReloadPending()
    {
        newestReloadPending = false;
    }
}
