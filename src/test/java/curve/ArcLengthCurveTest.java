/*
 * Tests ArcLengthCurve through getPos and getSlope. It covers straight segments, quarter arcs in
 * modes 1 and 2, times before and after the curve, and whether every getPos overload agrees past
 * the end.
 */
package curve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArcLengthCurveTest {

    private static double[] pos(ArcLengthCurve curve, double t) {
        double[] p = new double[2];
        curve.getPos(t, p);
        return p;
    }

    private static double[] slope(ArcLengthCurve curve, double t) {
        double[] s = new double[2];
        curve.getSlope(t, s);
        return s;
    }

    @Test
    public void lineHasItsMidpointHalfwayAndConstantSlope() {
        // Line from (0,0) to (4,2) over t 0..2: at t=1 it is halfway at (2,1), and its slope is
        // (4,2)/2 = (2,1) throughout.
        ArcLengthCurve line = new ArcLengthCurve(new int[] {0}, new double[] {0, 2}, new double[][] {{0, 0}, {4, 2}});
        assertArrayEquals(new double[] {2, 1}, pos(line, 1), 1e-9);
        assertArrayEquals(new double[] {2, 1}, slope(line, 0.5), 1e-9);
    }

    @Test
    public void quarterArcEndsAtItsPointsAndCoversEqualLengthsInEqualTimes() {
        for (int mode : new int[] {1, 2}) {
            ArcLengthCurve arc = new ArcLengthCurve(new int[] {mode}, new double[] {0, 1}, new double[][] {{0, 0}, {2, 1}});
            assertArrayEquals(new double[] {0, 0}, pos(arc, 0), 1e-9);
            assertArrayEquals(new double[] {2, 1}, pos(arc, 1), 1e-9);
            // Each tenth of the time must cover a tenth of this length.
            double total = arc.segments[0].arcLength;
            for (int step = 0; step < 10; step++) {
                double length = 0;
                // Each tenth is measured as 50 chords of 1/500 time. Chords run slightly shorter
                // than the arc, which the total/1000 tolerance absorbs.
                for (int k = 0; k < 50; k++) {
                    double[] a = pos(arc, (step * 50 + k) / 500.0);
                    double[] b = pos(arc, (step * 50 + k + 1) / 500.0);
                    length += Math.hypot(b[0] - a[0], b[1] - a[1]);
                }
                assertEquals(total / 10, length, total / 1000);
            }
        }
    }

    @Test
    public void quarterCircleSlopeIsTangentAtConstantSpeed() {
        // Mode 1 starts vertically: from (0, 0) up, then right into (1, 1).
        ArcLengthCurve arc = new ArcLengthCurve(new int[] {1}, new double[] {0, 1}, new double[][] {{0, 0}, {1, 1}});
        // This quarter circle is pi/2 long and takes one time unit, so its speed is pi/2. That
        // gives (0, pi/2) at the start and (pi/2, 0) at the end.
        assertArrayEquals(new double[] {0, Math.PI / 2}, slope(arc, 0), 1e-3);
        assertArrayEquals(new double[] {Math.PI / 2, 0}, slope(arc, 1), 1e-3);
        double[] mid = slope(arc, 0.5);
        // Speed is constant, so the slope's magnitude midway is pi/2 as well.
        assertEquals(Math.PI / 2, Math.hypot(mid[0], mid[1]), 1e-3);
    }

    @Test
    public void timesOutsideTheCurveFollowItsEndSlopes() {
        // A quarter circle up from (0, 0) to (1, 1), then a line to (3, 1).
        ArcLengthCurve curve = new ArcLengthCurve(new int[] {1, 0}, new double[] {0, 1, 2},
                new double[][] {{0, 0}, {1, 1}, {3, 1}});
        // Before t=0 the curve follows its start slope (0, pi/2) backwards, so t=-1 gives (0,
        // -pi/2).
        assertArrayEquals(new double[] {0, -Math.PI / 2}, pos(curve, -1), 1e-3);
        // After t=2 the line keeps its slope (2,0), so it goes from (3,1) at t=2 to (5,1) at t=3.
        assertArrayEquals(new double[] {5, 1}, pos(curve, 3), 1e-9);
        assertArrayEquals(slope(curve, 0), slope(curve, -1), 1e-9);
        assertArrayEquals(new double[] {2, 0}, slope(curve, 3), 1e-9);
    }

    @Test
    public void everyPositionCallGoesOnAlongAFinalArcsEndSlope() {
        // A line to (2, 0), then a quarter circle that arrives at (3, 1) going up at speed pi/2.
        ArcLengthCurve curve = new ArcLengthCurve(new int[] {0, 2}, new double[] {0, 1, 2},
                new double[][] {{0, 0}, {2, 0}, {3, 1}});
        float[] point = new float[2];
        curve.getPos(2.5, point);
        // The final arc reaches (3,1) at t=2 with slope (0, pi/2), so half a unit later the point
        // is (3, 1 + pi/4).
        assertArrayEquals(new double[] {3, 1 + Math.PI / 4}, pos(curve, 2.5), 1e-3);
        assertArrayEquals(new float[] {3, (float) (1 + Math.PI / 4)}, point, 1e-3f);
        assertEquals(3, curve.getPos(2.5), 1e-3);
    }
}
