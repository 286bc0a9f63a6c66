/*
 * Item holding only a name, with a public default constructor and a setter, so a setter or Gson
 * can fill it.
 */
package oblanex.sexy.bikini.photos;

public class NarrowObj
{
    private String narrowName;

    public final String getNarrowName()
    {
        return this.narrowName;
    }

    public final void setNarrowName(String narrowName)
    {
        this.narrowName = narrowName;
    }
}
