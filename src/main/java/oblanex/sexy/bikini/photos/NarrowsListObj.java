/*
 * Response holder with an item list and an integer output field. It has getters only, so Gson must
 * fill its private fields.
 */
package oblanex.sexy.bikini.photos;

import java.util.List;

public class NarrowsListObj
{
    private List<NarrowObj> narrows;
    private int output;

    public final List getNarrows()
    {
        return this.narrows;
    }

    public final int getOutput()
    {
        return this.output;
    }
}
