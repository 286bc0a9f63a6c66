/*
 * Constant curve: every position query returns the stored values whatever t is, and every slope
 * component is zero.
 */
package curve;

import motion.Curve;

/**
 * Curve that stays at fixed values and has zero slope.
 */
public final class ConstantCurve extends Curve {

    /**
     * Must be assigned before any query; its length sets how many entries getPos and getSlope
     * write, so the output arrays need at least that many.
     */
    public double[] values;

    @Override
    public double getPos(double t) {
        return values[0];
    }

    @Override
    public void getPos(double t, double[] pos) {
        System.arraycopy(values, 0, pos, 0, values.length);
    }

    @Override
    public void getPos(double position, float[] v) {
        for (int i = 0; i < this.values.length; i++) {
            v[i] = (float) this.values[i];
        }
    }

    @Override
    public void getSlope(double t, double[] slope) {
        for (int i = 0; i < this.values.length; i++) {
            slope[i] = 0;
        }
    }
}
