package oblanex.sexy.bikini.photos;

/**
 * One app of the more-apps list from the server.
 */
public class CoolAppObj
{
    private String packageName;
    private String name;
    private String info;

    public final String getPackageName()
    {
        return this.packageName;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getInfo()
    {
        return this.info;
    }
}
