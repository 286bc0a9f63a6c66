package curve;

/**
 * One segment of an ArcLengthCurve: a straight line, or a quarter ellipse traversed at constant
 * speed. ArcLengthCurve fills the fields; for an arc, lookup(t) picks the point that currentX,
 * currentY, slopeX and slopeY then read.
 */
public final class CurveSegment {

    /** Arc length fractions at each whole degree of the quarter turn, shared by all arcs. */
    public static final double[] percentTable = new double[91];

    public boolean linear;
    /** The arc starts vertically and turns horizontal (mode 1); otherwise the reverse. */
    public boolean flipped;
    public double startT;
    public double endT;
    public double invDuration;
    /** Maps an arc length fraction (index / 100) to a fraction of the quarter turn. */
    public double[] lookupTable;
    public double scaleX;
    public double scaleY;
    /** Arc: the ellipse centre. Line: units per unit time. */
    public double coefX;
    public double coefY;
    public double arcLength;
    /** Arc length per unit time. */
    public double velocity;
    public double startX;
    public double endX;
    public double startY;
    public double endY;

    /** The angle that lookup(t) chose, in radians from 0 to pi/2. */
    private double angle;

    /**
     * Sets the point at time t, clamped to the segment. The fraction of the arc length covered is
     * the fraction of the time gone; a flipped arc runs its angle from pi/2 down to 0.
     */
    public void lookup(double t) {
        double fraction = (flipped ? endT - t : t - startT) * invDuration;
        fraction = Math.max(0.0, Math.min(1.0, fraction));
        double index = fraction * (lookupTable.length - 1);
        int below = Math.min((int) index, lookupTable.length - 2);
        double turn = lookupTable[below] + (index - below) * (lookupTable[below + 1] - lookupTable[below]);
        angle = turn * Math.PI / 2;
    }

    public double currentX() {
        return coefX + scaleX * Math.sin(angle);
    }

    public double currentY() {
        return coefY + scaleY * Math.cos(angle);
    }

    /**
     * dx/dt: the tangent d(position)/d(angle), reversed for a flipped arc whose angle falls with
     * time, scaled to the constant speed.
     */
    public double slopeX() {
        double tx = scaleX * Math.cos(angle);
        double ty = -scaleY * Math.sin(angle);
        return (flipped ? -tx : tx) * velocity / Math.hypot(tx, ty);
    }

    public double slopeY() {
        double tx = scaleX * Math.cos(angle);
        double ty = -scaleY * Math.sin(angle);
        return (flipped ? -ty : ty) * velocity / Math.hypot(tx, ty);
    }

    public double linearX(double t) {
        return startX + (t - startT) * invDuration * (endX - startX);
    }

    public double linearY(double t) {
        return startY + (t - startT) * invDuration * (endY - startY);
    }
}
