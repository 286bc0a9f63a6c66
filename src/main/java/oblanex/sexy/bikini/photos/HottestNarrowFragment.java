/*
 * Grid fragment whose reload request is the static hottestReloadPending flag, shared by all
 * instances and cleared on reload.
 */
package oblanex.sexy.bikini.photos;

public class HottestNarrowFragment extends CustomNarrowFragment
{
    public static boolean hottestReloadPending;

    @Override
    public final boolean isReloadPending()
    {
        return hottestReloadPending;
    }

    @Override
    public final void clearReloadPending()
    {
        hottestReloadPending = false;
    }
}
