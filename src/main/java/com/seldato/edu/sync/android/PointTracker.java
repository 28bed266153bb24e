/*
 * Turns a stream of StatusPacket samples into short StrokePath segments. update runs a three-state
 * machine: a packet with flag bits 0 and 2 both set starts or continues contact, and any other
 * packet ends it. While contact lasts, advance runs a fixed-point filter over the x, y and z axes.
 * Once the filtered x/y point is at least 10 units from the segment origin, makePath emits a
 * segment from origin to position, with a width taken from computeAngle, and process then starts
 * the next segment. All state is static, so one tracker is shared by every caller and packets must
 * arrive in order.
 */
package com.seldato.edu.sync.android;

import java.util.ArrayList;
import java.util.List;

public class PointTracker {
    static final byte FLAG_SELECT = (byte) 1;
    static final byte FLAG_MASK = (byte) 4;
    /**
     * Packet from the previous update call; on release from MULTIPLE_POINTS it is passed to
     * advance four more times.
     */
    private static StatusPacket lastSample = null;
    /**
     * Compared with a squared distance, so a segment ends once the filtered point is 10 units or
     * more from its origin.
     */
    private static final int MIN_MOTION = 100;
    /**
     * Filter gains as fractions of 8192, about 0.15 and 0.6; see advance.
     */
    private static final int GAIN_IN = 1229;
    private static final int GAIN_OUT = 4915;
    private static final int MIN_SCORE = 100;
    private static final float CALORIE_FACTOR = 6.924f;
    private static final float SIN_60 = 0.866f;
    private static final float SCALE_C = 0.75f;
    private static PointState state;
    private static TrackState buffer;
    /**
     * Last smoothed result from computeAngle; any negative value, as set by resetSlope, makes the
     * next call seed it from the raw lookup.
     */
    private static float previousSlope;
    /**
     * Ascending breakpoints for the distance axis, 14 entries running from 15 to 886 after
     * toPixelRounded; each Curve.table holds one value per entry.
     */
    private static final int[] DISTANCE_STEPS;
    /**
     * Six curves in ascending key order, from about 0.69 to 124.6; computeAngle interpolates
     * between neighbouring curves.
     */
    private static final Curve[] CURVE_TABLE;

    public enum PointState {
        NO_POINTS,
        ONE_POINT,
        MULTIPLE_POINTS
    }

    /**
     * One row of the lookup: value is its key on the speed axis, and table holds the results at
     * each DISTANCE_STEPS breakpoint.
     */
    private static class Curve {
        public float[] table;
        public float value;

        public Curve(float value, float[] table) {
            this.value = value;
            this.table = table;
        }
    }

    private static class Vector3 {
        public int x;
        public int y;
        public int z;

        private Vector3() {
        }
    }

    private static class TrackState {
        /**
         * Samples since the segment origin, capped at 255 by advance; the distance is divided by
         * it to give a per-sample speed.
         */
        public int count;
        public Vector3 origin;         // Start of the current segment.
        public Vector3 position;       // Filtered position after the last sample.
        public Vector3 velocity;       // Filter velocity of the state.

        private TrackState() {
            this.origin = new Vector3();
            this.position = new Vector3();
            this.velocity = new Vector3();
        }
    }

    public static List<StrokePath> update(StatusPacket status) {
        List<StrokePath> paths = new ArrayList<StrokePath>();
        switch (state) {
            case NO_POINTS:
                // Both bits 0 and 2 must be set; on entry the segment origin and the filter are
                // seeded from this packet and smoothing restarts.
                if ((status.getFlags() & (FLAG_SELECT | FLAG_MASK)) == (FLAG_SELECT | FLAG_MASK)) {
                    state = PointState.ONE_POINT;
                    initState(buffer, status);
                    resetSlope();
                    break;
                }
                break;
            case ONE_POINT:
                if ((status.getFlags() & (FLAG_SELECT | FLAG_MASK)) == (FLAG_SELECT | FLAG_MASK)) {
                    int n = advance(buffer, status);
                    if (n >= MIN_MOTION) {
                        state = PointState.MULTIPLE_POINTS;
                        // Width inputs are the distance per sample (sqrt of the squared distance
                        // over count, e.g. 144 over 4 samples gives 3) and the mean z of origin
                        // and position; makePath must run before process, which moves the origin.
                        paths.add(makePath(computeAngle(((float) Math.sqrt((double) n)) / ((float) buffer.count), ((float) buffer.origin.z + buffer.position.z) / 2.0f)));
                        process(buffer);
                        break;
                    }
                    break;
                }
                state = PointState.NO_POINTS;
                // Contact ended before any segment reached 10 units, so one short path is emitted;
                // -1 makes computeAngle fall back to its default speed.
                paths.add(makePath(computeAngle(-1.0f, (float) buffer.position.z)));
                break;
            case MULTIPLE_POINTS:
                if ((status.getFlags() & (FLAG_SELECT | FLAG_MASK)) == (FLAG_SELECT | FLAG_MASK)) {
                    int n = advance(buffer, status);
                    if (n >= MIN_MOTION) {
                        paths.add(makePath(computeAngle(((float) Math.sqrt((double) n)) / ((float) buffer.count), ((float) buffer.origin.z + buffer.position.z) / 2.0f)));
                        process(buffer);
                        break;
                    }
                    break;
                }
                state = PointState.NO_POINTS;
                // Speed for the tail comes from the x/y velocity magnitude at release, e.g.
                // velocity (3, 4) gives 5.
                float l = (float) Math.sqrt((double) ((buffer.velocity.x * buffer.velocity.x) + (buffer.velocity.y * buffer.velocity.y)));
                for (int i = 0; i < 4; i++) {
                    // Four extra filter steps toward the previous packet let the filtered point
                    // keep moving; each step that reaches MIN_MOTION emits a segment and restarts
                    // it.
                    if (advance(buffer, lastSample) >= MIN_MOTION) {
                        paths.add(makePath(computeAngle(l, ((float) buffer.origin.z + buffer.position.z) / 2.0f)));
                        process(buffer);
                    }
                }
                break;
            default:
                break;
        }
        // Stored after the switch, so in the release branch lastSample is still the packet before
        // this one.
        lastSample = status;
        return paths;
    }

    private static void resetSlope() {
        previousSlope = -1.0f;
    }

    /**
     * Places origin and position on the packet's axes and clears velocity and count, so the first
     * advance starts from rest.
     */
    private static void initState(TrackState buffer, StatusPacket status) {
        buffer.origin.x = (int) status.getAxisX();
        buffer.position.x = buffer.origin.x;
        buffer.origin.y = (int) status.getAxisY();
        buffer.position.y = buffer.origin.y;
        buffer.origin.z = (int) status.getAxisZ();
        buffer.position.z = buffer.origin.z;
        buffer.velocity.z = 0;
        buffer.velocity.y = 0;
        buffer.velocity.x = 0;
        buffer.count = 0;
    }

    /**
     * Starts a new segment at the current filtered position; velocity is kept, so the filter
     * continues without a jump.
     */
    private static void process(TrackState buffer) {
        buffer.origin.x = buffer.position.x;
        buffer.origin.y = buffer.position.y;
        buffer.origin.z = buffer.position.z;
        buffer.count = 0;
    }

    // Fixed-point (13-bit) filter step; returns the squared x/y distance from the segment origin.
    private static int advance(TrackState buffer, StatusPacket status) {
        // Saturating at 255 keeps count positive and bounded however long contact lasts.
        if (buffer.count < 255) {
            buffer.count++;
        }
        // Per axis, the correction is the error from the filtered position times GAIN_IN, minus
        // velocity times GAIN_OUT, in 13-bit fixed point.
        int ax = ((((int) status.getAxisX()) - buffer.position.x) * GAIN_IN) - (buffer.velocity.x * GAIN_OUT);
        int ay = ((((int) status.getAxisY()) - buffer.position.y) * GAIN_IN) - (buffer.velocity.y * GAIN_OUT);
        int az = ((((int) status.getAxisZ()) - buffer.position.z) * GAIN_IN) - (buffer.velocity.z * GAIN_OUT);
        // Position moves by the old velocity before velocity is updated, so a new velocity first
        // takes effect on the next call.
        buffer.position.x += buffer.velocity.x;
        buffer.position.y += buffer.velocity.y;
        buffer.position.z += buffer.velocity.z;
        // Adds correction/8192 to velocity, with the shift flooring; e.g. a sample 100 ahead of a
        // resting point gives ax = 122900 and velocity 15.
        buffer.velocity.x = (ax + (buffer.velocity.x * 8192)) >> 13;
        buffer.velocity.y = (ay + (buffer.velocity.y * 8192)) >> 13;
        buffer.velocity.z = (az + (buffer.velocity.z * 8192)) >> 13;
        return ((buffer.position.x - buffer.origin.x) * (buffer.position.x - buffer.origin.x)) + ((buffer.position.y - buffer.origin.y) * (buffer.position.y - buffer.origin.y));
    }

    // Bilinear lookup in CURVE_TABLE, smoothed against the previous result.
    private static float computeAngle(float velAvgIn, float distAvgIn) {
        int kIdx;
        int fcIdx;
        float v = velAvgIn;
        // A negative speed, passed on release from ONE_POINT, is replaced by scaleByFactorK(75),
        // about 51.93, which is the key of the fourth curve.
        if (v < 0.0f) {
            v = scaleByFactorK(75.0f);
        }
        // Clamping both inputs into the table ranges makes the searches below stop at an index
        // from 1 to length-1, so both index-1 and index are valid.
        if (v < ((float) CURVE_TABLE[0].value)) {
            v = (float) CURVE_TABLE[0].value;
        } else if (v > ((float) CURVE_TABLE[CURVE_TABLE.length - 1].value)) {
            v = (float) CURVE_TABLE[CURVE_TABLE.length - 1].value;
        }
        float d = distAvgIn;
        if (d < ((float) DISTANCE_STEPS[0])) {
            d = (float) DISTANCE_STEPS[0];
        } else if (d > ((float) DISTANCE_STEPS[DISTANCE_STEPS.length - 1])) {
            d = (float) DISTANCE_STEPS[DISTANCE_STEPS.length - 1];
        }
        // j starts at 1 and stops at the first key not below v, so kIdx-1 and kIdx bracket v; e.g.
        // v = 20 stops at kIdx 2, between keys of about 3.46 and 20.77.
        int j = 1;
        while (j < CURVE_TABLE.length && v > CURVE_TABLE[j].value) {
            j++;
        }
        kIdx = j;
        j = 1;
        while (j < DISTANCE_STEPS.length && d > ((float) DISTANCE_STEPS[j])) {
            j++;
        }
        fcIdx = j;
        // Linear interpolation along distance within each of the two bracketing curves.
        float fc0 = CURVE_TABLE[kIdx - 1].table[fcIdx - 1] + (((float) (d - ((float) DISTANCE_STEPS[fcIdx - 1]))) * (CURVE_TABLE[kIdx - 1].table[fcIdx] - CURVE_TABLE[kIdx - 1].table[fcIdx - 1]) / ((float) (DISTANCE_STEPS[fcIdx] - DISTANCE_STEPS[fcIdx - 1])));
        float fc1 = CURVE_TABLE[kIdx].table[fcIdx - 1] + (((float) (d - ((float) DISTANCE_STEPS[fcIdx - 1]))) * (CURVE_TABLE[kIdx].table[fcIdx] - CURVE_TABLE[kIdx].table[fcIdx - 1]) / ((float) (DISTANCE_STEPS[fcIdx] - DISTANCE_STEPS[fcIdx - 1])));
        // Then linear interpolation by speed between those two results.
        float newSlope = fc0 + ((v - ((float) CURVE_TABLE[kIdx - 1].value)) * (fc1 - fc0) / (((float) CURVE_TABLE[kIdx].value) - ((float) CURVE_TABLE[kIdx - 1].value)));
        // After a reset the seed is the raw result, capped at 45.
        if (previousSlope < 0.0f) {
            previousSlope = newSlope > 45.0f ? 45.0f : newSlope;
        }
        // Weighted mean of the old and new values with weights previousSlope and 2*v, so faster
        // motion follows the new value more; e.g. old 45, v 10 and new 60 give 3225/65, about
        // 49.6.
        previousSlope = ((previousSlope * previousSlope) + ((2.0f * v) * newSlope)) / (previousSlope + (2.0f * v));
        return previousSlope;
    }

    /**
     * Draws from origin to position of the shared buffer, with the given width set between moveTo
     * and lineTo.
     */
    private static StrokePath makePath(float incline) {
        StrokePath p = new StrokePath();
        p.moveTo((float) buffer.origin.x, (float) buffer.origin.y);
        p.setWidth(incline);
        p.lineTo((float) buffer.position.x, (float) buffer.position.y);
        return p;
    }

    /**
     * Multiplies by 100 * CALORIE_FACTOR / 1000; e.g. 75 gives about 51.93.
     */
    private static float scaleByFactorK(float x) {
        return 100.0f * x * CALORIE_FACTOR / 1000.0f;
    }

    /**
     * Multiplies by 100 * SCALE_C; e.g. 0.72 gives 54.
     */
    private static float toDistance(float x) {
        return 100.0f * x * SCALE_C;
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative inputs to the nearest integer; e.g. 10
     * gives 15 and 600 gives 886.
     */
    private static int toPixelRounded(float x) {
        return (int) (SIN_60 * x * 1023.0f / 600.0f + 0.5f);
    }

    static {
        // Starts idle, with an empty buffer and a reset slope, before the lookup tables are built
        // from the helper scalings.
        state = PointState.NO_POINTS;
        buffer = new TrackState();
        previousSlope = -1.0f;
        DISTANCE_STEPS = new int[]{toPixelRounded(10.0f), toPixelRounded(25.0f), toPixelRounded(50.0f), toPixelRounded(100.0f), toPixelRounded(150.0f), toPixelRounded(200.0f), toPixelRounded(250.0f), toPixelRounded(300.0f), toPixelRounded(350.0f), toPixelRounded(400.0f), toPixelRounded(450.0f), toPixelRounded(500.0f), toPixelRounded(550.0f), toPixelRounded(600.0f)};
        CURVE_TABLE = new Curve[]{new Curve(scaleByFactorK(1.0f), new float[]{toDistance(0.72f), toDistance(0.8f), toDistance(0.908937f), toDistance(1.108957f), toDistance(1.266351f), toDistance(1.388042f), toDistance(1.462073f), toDistance(1.54f), toDistance(1.618852f), toDistance(1.701938f), toDistance(1.793265f), toDistance(1.86f), toDistance(1.92f), toDistance(1.954108f)}), new Curve(scaleByFactorK(5.0f), new float[]{toDistance(0.49f), toDistance(0.53f), toDistance(0.614119f), toDistance(0.758321f), toDistance(0.868824f), toDistance(0.91f), toDistance(0.942034f), toDistance(1.000218f), toDistance(1.047881f), toDistance(1.083052f), toDistance(1.155148f), toDistance(1.196536f), toDistance(1.25f), toDistance(1.286546f)}), new Curve(scaleByFactorK(30.0f), new float[]{toDistance(0.3f), toDistance(0.34f), toDistance(0.387672f), toDistance(0.493372f), toDistance(0.565948f), toDistance(0.620261f), toDistance(0.673648f), toDistance(0.710716f), toDistance(0.746997f), toDistance(0.777846f), toDistance(0.815101f), toDistance(0.837235f), toDistance(0.88f), toDistance(0.926857f)}), new Curve(scaleByFactorK(75.0f), new float[]{toDistance(0.29f), toDistance(0.295f), toDistance(0.32f), toDistance(0.374948f), toDistance(0.422921f), toDistance(0.47353f), toDistance(0.508386f), toDistance(0.541358f), toDistance(0.577623f), toDistance(0.600577f), toDistance(0.621771f), toDistance(0.651861f), toDistance(0.67f), toDistance(0.69f)}), new Curve(scaleByFactorK(100.0f), new float[]{toDistance(0.28f), toDistance(0.29f), toDistance(0.302881f), toDistance(0.338898f), toDistance(0.387231f), toDistance(0.433664f), toDistance(0.452389f), toDistance(0.482745f), toDistance(0.51697f), toDistance(0.534589f), toDistance(0.55737f), toDistance(0.581577f), toDistance(0.61f), toDistance(0.62f)}), new Curve(scaleByFactorK(180.0f), new float[]{toDistance(0.25f), toDistance(0.26f), toDistance(0.280375f), toDistance(0.311056f), toDistance(0.362906f), toDistance(0.390511f), toDistance(0.414745f), toDistance(0.436406f), toDistance(0.46384f), toDistance(0.478165f), toDistance(0.501515f), toDistance(0.521805f), toDistance(0.54f), toDistance(0.55f)})};
    }
}
