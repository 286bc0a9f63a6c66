/*
 * Grid fragment whose reload request is the static randomReloadPending flag, shared by all
 * instances and cleared on reload.
 */
package oblanex.sexy.bikini.photos;

public class RandomNarrowFragment extends CustomNarrowFragment
{
    public static boolean randomReloadPending;

    @Override
    public final boolean isReloadPending()
    {
        return randomReloadPending;
    }

    @Override
    public final void clearReloadPending()
    {
        randomReloadPending = false;
    }
}
