package oblanex.sexy.bikini.photos;

import java.util.List;

/**
 * Response body of the more-apps list: the number of apps and the apps.
 */
public class CoolAppsListObj
{
    private int count;
    private List<CoolAppObj> apps;

    public final int getCount()
    {
        return this.count;
    }

    public final List getApps()
    {
        return this.apps;
    }
}
