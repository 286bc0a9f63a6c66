/*
 * Builds a two-dimensional piecewise curve from knot times and (x, y) points and evaluates
 * position and slope at any time t. The span between two neighbouring knots becomes either a
 * straight segment or a quarter-ellipse arc. The constructor does the costly work once: for an arc
 * it stores the arc length and a 101-entry table that maps evenly spaced arc-length fractions to
 * angle fractions, and for a line it stores the endpoints and rates per unit time. The getPos
 * overloads and getSlope find the first segment whose endT is at or after t and pass the work to
 * that segment's lookup, currentX/Y and slopeX/Y, or to linearX/Y. Outside the knot range getPos
 * extends the nearest segment along its slope, while getSlope clamps t to the range.
 */
package curve;

import motion.Curve;

import java.util.Arrays;

/**
 * Piecewise curve made of straight segments and quarter-ellipse arc segments.
 */
public final class ArcLengthCurve extends Curve {

    /**
     * One entry per span between neighbouring knots, in time order; the lookups scan from the
     * front and take the first segment whose endT is at or after t, so endT must increase along
     * the array.
     */
    public final CurveSegment[] segments;

    /**
     * Requires at least two times, a values row with at least two coordinates for each time, and
     * at least time.length - 1 modes; a mode outside 0 to 3 repeats the previous span's type, and
     * the first span defaults to arc type 1.
     */
    public ArcLengthCurve(int[] mode, double[] time, double[][] values ) {
        segments = new CurveSegment[time.length - 1];
        // 1 and 2 are arcs of opposite orientation, 3 is a straight line
        int lastArcType = 1;
        int segmentType = 1;
        for (int i = 0; i < segments.length; i++) {
            switch (mode[i]) {
                case 0:
                    segmentType = 3;
                    break;
                case 1:
                    lastArcType = 1;
                    segmentType = 1;
                    break;
                case 2:
                    lastArcType = 2;
                    segmentType = 2;
                    break;
                // Example: modes 1, 3, 0, 3 give arc type 1, arc type 2, a line, then arc type 1,
                // because a straight span leaves lastArcType untouched.
                case 3:
                    // alternate the arc orientation
                    lastArcType = lastArcType == 1 ? 2 : 1;
                    segmentType = lastArcType;
                    break;
            }
            double t0 = time[i];
            double t1 = time[i + 1];
            double x0 = values[i][0];
            double y0 = values[i][1];
            double x1 = values[i + 1][0];
            double y1 = values[i + 1][1];
            CurveSegment segment = new CurveSegment();
            segment.linear = false;
            boolean flipped = segmentType == 1;
            segment.flipped = flipped;
            segment.startT = t0;
            segment.endT = t1;
            double duration = t1 - t0;
            segment.invDuration = 1.0 / duration;
            if (segmentType == 3) {
                segment.linear = true;
            }
            double dx = x1 - x0;
            double dy = y1 - y0;
            // An arc needs both |dx| and |dy| of at least 0.001, so a span that is nearly
            // horizontal or nearly vertical is stored as a line even when its mode asks for an
            // arc.
            if (!segment.linear && !(Math.abs(dx) < 0.001) && !(Math.abs(dy) < 0.001)) {
                segment.lookupTable = new double[101];
                // Type 1 arcs are flipped: the x scale is negated and the x offset comes from the
                // end point, while the y offset comes from the start point; type 2 does the
                // reverse.
                segment.scaleX = (flipped ? -1 : 1) * dx;
                segment.scaleY = dy * (flipped ? 1 : -1);
                segment.coefX = flipped ? x1 : x0;
                segment.coefY = flipped ? y0 : y1;
                // The sampled quarter ellipse runs from (0, y0 - y1) at 0 degrees to (dx, 0) at 90
                // degrees; only the distances between samples are used, so where the ellipse sits
                // does not affect the length.
                double dyReversed = y0 - y1;
                double length = 0.0;
                double lastX = 0.0;
                double lastY = 0.0;
                // percentTable is one static array used by every arc segment, so its contents only
                // describe this segment until the next arc is built.
                double[] percent = CurveSegment.percentTable;
                // accumulate the arc length over 91 sample points
                for (int k = 0; k < 91; k++) {
                    // k * 90.0 / 90 equals k degrees, so the samples are one degree apart.
                    double angle = Math.toRadians(k * 90.0 / 90);
                    double px = Math.sin(angle) * dx;
                    double py = Math.cos(angle) * dyReversed;
                    if (k > 0) {
                        length += Math.hypot(px - lastX, py - lastY);
                        // percent[k] holds the length added up to sample k; this loop never writes
                        // percent[0].
                        percent[k] = length;
                    }
                    lastX = px;
                    lastY = py;
                }
                segment.arcLength = length;
                // Dividing by the total turns the sums into fractions, with percent[90] becoming
                // exactly 1, so the table increases as the binary search requires.
                for (int k = 0; k < 91; k++) {
                    percent[k] /= length;
                }
                // map evenly spaced arc-length fractions back to angle fractions
                double[] lookup = segment.lookupTable;
                for (int k = 0; k < lookup.length; k++) {
                    double pos = (double) k / (lookup.length - 1);
                    // binarySearch returns the index of an exact match, or -(insertion point) - 1
                    // when pos falls between samples.
                    int index = Arrays.binarySearch(percent, pos);
                    if (index >= 0) {
                        lookup[k] = (double) index / 90;
                    } else if (index == -1) {
                        lookup[k] = 0.0;
                    } else {
                        // Interpolates between the samples at below and below + 1. Example: pos
                        // 0.5 with percent[44] = 0.49 and percent[45] = 0.51 gives index -46,
                        // insertion 46, below 44, and a lookup value of (0.01 / 0.02 + 44) / 90 =
                        // 44.5 / 90.
                        int insertion = -index;
                        int below = insertion - 2;
                        double previous = percent[below];
                        lookup[k] = ((pos - previous) / (percent[insertion - 1] - previous) + below) / 90;
                    }
                }
                // Average speed along the arc, for example an arc of length 2 crossed in 0.5 time
                // units gives 4.
                segment.velocity = segment.arcLength * segment.invDuration;
            } else {
                segment.linear = true;
                segment.startX = x0;
                segment.endX = x1;
                segment.startY = y0;
                segment.endY = y1;
                segment.arcLength = Math.hypot(dy, dx);
                segment.velocity = segment.arcLength * segment.invDuration;
                // Rates per unit time: getPos uses them to extend a line past its ends, and
                // getSlope returns them as the constant slope of a line.
                segment.coefX = dx / duration;
                segment.coefY = dy / duration;
            }
            segments[i] = segment;
        }
    }

    /**
     * Returns the x coordinate only. Before the first knot it extends the first segment from
     * startT along its slope, and after the last knot it extends the last segment from endT;
     * otherwise it scans the segments in order, so the cost grows with the segment count.
     */
    @Override
    public double getPos(double t) {
        CurveSegment currentSegment = segments[0];
        if (t < currentSegment.startT) {
            double toffset = t - currentSegment.startT;
            if (currentSegment.linear) {
                double currentX = currentSegment.linearX(currentSegment.startT);
                return currentX + toffset * segments[0].coefX;
            }
            currentSegment.lookup(currentSegment.startT);
            double currentX = (segments[0].currentX());
            return currentX + toffset * segments[0].slopeX();
        }
        if (t > segments[segments.length - 1].endT) {
            double endT = segments[segments.length - 1].endT;
            if (!segments[segments.length - 1].linear) {
                segments[segments.length - 1].lookup(endT);
                return segments[segments.length - 1].currentX() + (t - endT) * segments[segments.length - 1].slopeX();
            }
            double currentX = segments[segments.length - 1].linearX(endT);
            return currentX + (t - endT) * segments[segments.length - 1].coefX;
        }
        for (int i = 0; i < segments.length; i++) {
            currentSegment = segments[i];
            if (t <= currentSegment.endT) {
                if (currentSegment.linear) {
                    return currentSegment.linearX(t);
                }
                currentSegment.lookup(t);
                return segments[i].currentX();

            }
        }

        // Reached only when t is NaN, because every comparison above is then false.
        return Double.NaN;
    }

    /**
     * Writes x into pos[0] and y into pos[1], so pos needs room for two values; when t is NaN, pos
     * is left unchanged.
     */
    @Override
    public void getPos(double t, double[] pos) {
        CurveSegment currentSegment = segments[0];
        double currentX;
        double currentY;
        if (t < currentSegment.startT) {
            double v = t - currentSegment.startT;
            if (currentSegment.linear) {
                currentX = currentSegment.linearX(currentSegment.startT);
                pos[0] = currentX + v * segments[0].coefX;
                currentY = segments[0].linearY(currentSegment.startT);
                pos[1] = currentY + v * segments[0].coefY;
            } else {
                currentSegment.lookup(currentSegment.startT);
                currentX = segments[0].currentX();
                pos[0] = currentX + v * segments[0].slopeX();
                currentY = segments[0].currentY();
                pos[1] = currentY + v * segments[0].slopeY();
            }
            return;
        }
        if (t > segments[segments.length - 1].endT) {
            double endT = segments[segments.length - 1].endT;
            // v is how far t lies past the last knot and scales both slopes.
            double v = t - endT;
            currentSegment = segments[segments.length - 1];
            if (currentSegment.linear) {
                currentX = currentSegment.linearX(endT);
                pos[0] = currentX + v * currentSegment.coefX;
                currentY = currentSegment.linearY(endT);
                pos[1] = currentY + v * currentSegment.coefY;
            } else {
                currentSegment.lookup(t);
                currentX = (currentSegment.currentX());
                pos[0] = currentX + v * currentSegment.slopeX();

                currentY = (currentSegment.currentY());
                pos[1] = currentY + v * currentSegment.slopeY();
            }
            return;
        }

        for (int i = 0; i < segments.length; i++) {
            currentSegment = segments[i];
            if (t <= currentSegment.endT) {
                if (currentSegment.linear) {
                    pos[0] = currentSegment.linearX(t);
                    pos[1] = segments[i].linearY(t);
                    return;
                }
                currentSegment.lookup(t);
                pos[0] = segments[i].currentX();
                pos[1] = segments[i].currentY();
                return;
            }
        }


    }

    /**
     * Same cases as the double[] overload; each result is computed in double and narrowed to float
     * only when it is stored.
     */
    @Override
    public void getPos(double t, float[] pos) {
        CurveSegment currentSegment = segments[0];
        if (t < currentSegment.startT) {
            double toffset = t - currentSegment.startT;
            double currentX;
            double currentY;
            if (currentSegment.linear) {
                currentX = currentSegment.linearX(currentSegment.startT);
                pos[0] = (float) (currentX + toffset * segments[0].coefX);
                currentY = segments[0].linearY(currentSegment.startT);
                pos[1] = (float) (currentY + toffset * segments[0].coefY);
                return;
            }
            currentSegment.lookup(currentSegment.startT);
            currentX = segments[0].currentX();
            pos[0] = (float) (currentX + toffset * segments[0].slopeX());
            currentY = segments[0].currentY();
            pos[1] = (float) (currentY + toffset * segments[0].slopeY());
            return;
        }
        if (t > segments[segments.length - 1].endT) {
            double endT = segments[segments.length - 1].endT;
            currentSegment = segments[segments.length - 1];
            if (currentSegment.linear) {
                double currentX = currentSegment.linearX(endT);
                pos[0] = (float) (currentX + (t - endT) * currentSegment.coefX);
                double currentY = currentSegment.linearY(endT);
                pos[1] = (float) (currentY + (t - endT) * currentSegment.coefY);
                return;
            }
            currentSegment.lookup(t);
            pos[0] = (float) (currentSegment.currentX() + (t - endT) * currentSegment.slopeX());
            pos[1] = (float) (currentSegment.currentY() + (t - endT) * currentSegment.slopeY());
            return;

        }

        for (int i = 0; i < segments.length; i++) {
            currentSegment = segments[i];
            if (t <= currentSegment.endT) {
                if (currentSegment.linear) {
                    pos[0] = (float) currentSegment.linearX(t);
                    pos[1] = (float) segments[i].linearY(t);
                    return;
                }
                currentSegment.lookup(t);
                pos[0] = (float) segments[i].currentX();
                pos[1] = (float) segments[i].currentY();
                return;
            }
        }
    }

    /**
     * Clamping time to the knot range means that outside it the slope of the first or last segment
     * is repeated. Example: a line from (0, 0) at t = 0 to (10, 4) at t = 2 reports slope (5, 2)
     * at every t.
     */
    @Override
    public void getSlope(double t, double[] slope) {
        CurveSegment currentSegment;
        double time = t;
        if (t < segments[0].startT) {
            time = segments[0].startT;
        } else if (t > segments[segments.length - 1].endT) {
            time = segments[segments.length - 1].endT;
        }

        for (int i = 0; i < segments.length; i++) {
            currentSegment = segments[i];
            if (time <= currentSegment.endT) {
                if (currentSegment.linear) {
                    slope[0] = currentSegment.coefX;
                    slope[1] = currentSegment.coefY;
                    return;
                } else {
                    currentSegment.lookup(time);
                    slope[0] = segments[i].slopeX();
                    slope[1] = segments[i].slopeY();
                    return;
                }
            }
        }
    }
}
