package motion;

/**
 * A curve over time: its position (one value or a point) and its slope at a time t.
 */
public abstract class Curve {

    /** The first component of the position at t. */
    public abstract double getPos(double t);

    /** Writes the position at t into pos. */
    public abstract void getPos(double t, double[] pos);

    /** Writes the position at t into pos, as floats. */
    public abstract void getPos(double t, float[] pos);

    /** Writes the slope (change per unit time) at t into slope. */
    public abstract void getSlope(double t, double[] slope);
}
