/*
 * Holds a stepped easing state (a step count, a current position and a curve type) and caches the
 * eased value for the current position in value. The constructor and each stepping method read the
 * three int fields back through constant multipliers. They pass them with a byte tag to
 * Easing.ease and store the returned double, which getValue and getProgress hand out unchanged.
 * Forward steps move only while the read-back position is below the read-back step count, and
 * backward steps only while it is above zero. The four static methods share one body, which maps i
 * over end to a fraction in [0, 1] and shapes it with one of 28 curves chosen by mode.
 */
package unnamed;

public abstract class Easing2 {
    /**
     * Cached result of the most recent Easing.ease call; written by the constructor and by any
     * step that actually moves the position, and read as is by getValue and getProgress.
     */
    double value;
    final static int FOUR = 4;
    /**
     * Stored scaled: every reader multiplies it by -2130128105 before comparing or passing it on,
     * and each step adds or subtracts 1972606119 to the stored int instead of 1.
     */
    int position = 0;
    /**
     * Curve selector in scaled form; it is only ever read as -492825881 * curve, which becomes the
     * third argument of Easing.ease.
     */
    int curve = 0;
    /**
     * Step count in scaled form, read as steps * 568884467 both for the forward bound and as the
     * second argument of Easing.ease.
     */
    int steps = 0;

    /**
     * Turns step i of end into a clamped fraction t and returns the chosen curve at t; the in-out
     * modes (3, 6, 9, ...) run the in curve on the first half and the out curve on the second.
     * Example: i = 3, end = 4, mode 6 gives t = 0.75 and 1 - 0.5^2 / 2 = 0.875.
     */
    static double easeAt(int i, int end, int mode) {
        // The ratio is divided in float and then widened, so i = 1, end = 3 yields 0.33333334
        // rather than the double third; end of zero or below skips the division and counts as
        // finished (x = 1), and i outside 0..end is clamped, so i = -1 gives 0 and i = 5, end = 4
        // gives 1.
        double x = (end > 0) ? Math.max(0, Math.min(1, ((float) i / (float) end))) : 1;

        // Pins both ends exactly: without this, mode 16 at t = 0 would return 2^-10, about
        // 0.00098, instead of 0, and the elastic modes would not land on exactly 1.
        if (x <= 0.0f || x >= 1.0f) {
            return (x <= 0.f) ? 0.f : 1.f;
        }

        final double t = x;
        double result = x;

        // A mode outside 0..27 matches no case and leaves result at x, so it behaves like linear.
        switch (mode) {
            case 0: // linear
                result = t;
                break;

            case 1: // in sine
                result = 1 - Math.cos((Math.PI * t) / 2);
                break;

            case 2: // out sine
                result = Math.sin((Math.PI * t) / 2);
                break;

            case 3: // in out sine
                result = -(Math.cos(Math.PI * t) - 1) / 2;
                break;

            case 4: // in quad
                result = t * t;
                break;

            case 5: // out quad
                result = 1 - (1 - t) * (1 - t);
                break;

            case 6: // in out quad
                // Both halves meet at t = 0.5: 2 * 0.25 = 0.5 and 1 - 1^2 / 2 = 0.5, so the curve
                // has no jump.
                result = t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
                break;

            case 7: // in cubic
                result = t * t * t;
                break;

            case 8: // out cubic
                result = 1 - Math.pow(1 - t, 3);
                break;

            case 9: // in out cubic
                result = t < 0.5 ? t * t * t * 4 : 1 - Math.pow(-2 * t + 2, 3) / 2;
                break;

            case 10: // in quart
                result = t * t * t * t;
                break;

            case 11: // out quart
                result = 1 - Math.pow(1 - t, 4);
                break;

            case 12: // in out quart
                result = t < 0.5 ? t * 8 * t * t * t : 1 - Math.pow(-2 * t + 2, 4) / 2;
                break;

            case 13: // in quint
                result = t * t * t * t * t;
                break;

            case 14: // out quint
                result = 1 - Math.pow(1 - t, 5);
                break;

            case 15: // in out quint
                result = t < 0.5 ? t * 16 * t * t * t * t : 1 - Math.pow(-2 * t + 2, 5) / 2;
                break;

            case 16: // in expo
                result = Math.pow(2, 10 * t - 10);
                break;

            case 17: // out expo
                result = 1 - Math.pow(2, -10 * t);
                break;

            case 18: // in out expo
                result = t < 0.5 ? Math.pow(2, 20 * t - 10) / 2 : (2 - Math.pow(2, -20 * t + 10)) / 2;
                break;

            case 19: // in circ
                result = 1 - Math.sqrt(1 - Math.pow(t, 2));
                break;

            case 20: // out circ
                result = Math.sqrt(1 - Math.pow(t - 1, 2));
                break;

            case 21: // in out circ
                result = t < 0.5
                        ? (1 - Math.sqrt(1 - Math.pow(2 * t, 2))) / 2
                        : (Math.sqrt(1 - Math.pow(-2 * t + 2, 2)) + 1) / 2;
                break;

            case 22: { // back in
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                // Dips below zero early on: at t = 0.5 this is 2.70158 * 0.125 - 1.70158 * 0.25,
                // about -0.0877, so callers must accept results outside [0, 1].
                result = c3 * t * t * t - c1 * t * t;
                break;
            }

            case 23: { // back out
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                result = 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
                break;
            }

            case 24: { // back in out
                final double c1 = 1.70158;
                final double c2 = c1 * 1.525;
                result = t < 0.5
                        ? (Math.pow(2 * t, 2) * ((c2 + 1) * 2 * t - c2)) / 2
                        : (Math.pow(2 * t - 2, 2) * ((c2 + 1) * (t * 2 - 2) + c2) + 2) / 2;
                break;
            }

            case 25: { // elastic in
                final double c3 = (2 * Math.PI) / 3;
                result = -Math.pow(2, 10 * t - 10) * Math.sin((t * 10 - 10.75) * c3);
                break;
            }

            case 26: { // elastic out
                final double c3 = (2 * Math.PI) / 3;
                // Overshoots above 1: at t = 0.5 the sine term is sin(4.25 * 2pi / 3) = 0.5,
                // giving 2^-5 * 0.5 + 1 = 1.015625.
                result = Math.pow(2, -10 * t) * Math.sin((t * 10 - 0.75) * c3) + 1;
                break;
            }

            case 27: { // elastic in out
                final double c3 = (2 * Math.PI) / 4.5;
                double c4 = Math.sin((20 * t - 11.125) * c3);
                result = t < 0.5
                        ? -(Math.pow(2, 20 * t - 10) * c4) / 2
                        : (Math.pow(2, -20 * t + 10) * c4) / 2 + 1;
                break;
            }
        }

        return result;
    }


    // position, steps and curve are stored scaled by constant multipliers
    public void advance(int n) {
        // Any RuntimeException raised inside this block, including the IllegalStateException
        // below, reaches the catch and leaves only in wrapped form.
        try {
            // Moves only while the read-back position is still below the read-back step count, so
            // a call at the end changes neither position nor value.
            if (-2130128105 * this.position < 568884467 * this.steps) {
                // Once the bound check passes, n must be below -823270410; otherwise the step is
                // abandoned before position changes.
                if (n >= -823270410) {
                    throw new IllegalStateException();
                }
                // Position is advanced before the ease call, so value reflects the new step, not
                // the one just left.
                this.position += 1972606119;
                // Same recompute as the constructor but with tag 24; the result replaces value
                // only on this path.
                value = Easing.ease(-2130128105 * this.position, this.steps * 568884467, -492825881 * this.curve, (byte) 24);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the guard or from Easing.ease is rethrown through
            // ExceptionWrapper.wrap with this tag, so callers never see it unwrapped.
            throw ExceptionWrapper.wrap(e, "te.ao()");
        }

    }

    /**
     * Returns the value cached by the constructor or the last step that moved; it does no
     * computation of its own.
     */
    double getProgress(int i) {
        try {
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "te.ah()");
        }
    }

    /**
     * One step forward without the n guard or exception wrapping of advance; a call at the end
     * leaves position and value unchanged.
     */
    public void stepForward() {
        // Same forward bound as advance: read-back position must be below read-back step count.
        if (-2130128105 * this.position < 568884467 * this.steps) {
            this.position += 1972606119;
            // Recomputed after the increment with tag 122, so getValue then reports the new
            // position.
            value = Easing.ease(-2130128105 * this.position, this.steps * 568884467, -492825881 * this.curve, (byte) 122);
        }

    }

    /**
     * Follows the same bound, increment and recompute as stepForward and differs from it only in
     * the byte tag, -82, passed to Easing.ease.
     */
    public void stepForwardBounded() {
        if (-2130128105 * this.position < 568884467 * this.steps) {
            this.position += 1972606119;
            value = Easing.ease(-2130128105 * this.position, this.steps * 568884467, -492825881 * this.curve, (byte) -82);
        }

    }

    /**
     * One step back, stopping at zero; a call at zero changes neither position nor value.
     */
    public void stepBackward() {
        // The lower bound is checked on the read-back position, so the stored int itself is never
        // compared with 0 directly.
        if (-2130128105 * this.position > 0) {
            this.position -= 1972606119;
            // Recomputed after the decrement with tag -88, so value follows the step that was
            // taken.
            value = Easing.ease(-2130128105 * this.position, this.steps * 568884467, -492825881 * this.curve, (byte) -88);
        }

    }

    /**
     * Plain read of the cached eased value; it does not recompute from position, steps or curve.
     */
    double getValue() {
        return value;
    }

    /**
     * Same body as easeAt, case for case, so the clamping, end pinning and mode table described
     * there hold here too. Example: i = 1, end = 2, mode 4 gives t = 0.5 and 0.25.
     */
    static double easeCurve(int i, int end, int mode) {
        double x = (end > 0) ? Math.max(0, Math.min(1, ((float) i / (float) end))) : 1;
        // Any input that clamps to an end returns exactly 0 or 1 before the switch runs, so no
        // curve formula is ever evaluated at t = 0 or t = 1.
        if (x <= 0.0f || x >= 1.0f) {
            return (x <= 0.f) ? 0.f : 1.f;
        }

        final double t = x;
        double result = x;

        switch (mode) {
            case 0: // linear
                result = t;
                break;

            case 1: // in sine
                result = 1 - Math.cos((Math.PI * t) / 2);
                break;

            case 2: // out sine
                result = Math.sin((Math.PI * t) / 2);
                break;

            case 3: // in out sine
                result = -(Math.cos(Math.PI * t) - 1) / 2;
                break;

            case 4: // in quad
                result = t * t;
                break;

            case 5: // out quad
                result = 1 - (1 - t) * (1 - t);
                break;

            case 6: // in out quad
                // The two branches meet at t = 0.5: 2 * 0.25 = 0.5 on the left and 1 - 1/2 = 0.5
                // on the right.
                result = t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
                break;

            case 7: // in cubic
                result = t * t * t;
                break;

            case 8: // out cubic
                result = 1 - Math.pow(1 - t, 3);
                break;

            case 9: // in out cubic
                // Continuous at the split: 4 * 0.125 = 0.5 and 1 - 1^3 / 2 = 0.5.
                result = t < 0.5 ? t * t * t * 4 : 1 - Math.pow(-2 * t + 2, 3) / 2;
                break;

            case 10: // in quart
                result = t * t * t * t;
                break;

            case 11: // out quart
                result = 1 - Math.pow(1 - t, 4);
                break;

            case 12: // in out quart
                result = t < 0.5 ? t * 8 * t * t * t : 1 - Math.pow(-2 * t + 2, 4) / 2;
                break;

            case 13: // in quint
                result = t * t * t * t * t;
                break;

            case 14: // out quint
                result = 1 - Math.pow(1 - t, 5);
                break;

            case 15: // in out quint
                result = t < 0.5 ? t * 16 * t * t * t * t : 1 - Math.pow(-2 * t + 2, 5) / 2;
                break;

            case 16: // in expo
                result = Math.pow(2, 10 * t - 10);
                break;

            case 17: // out expo
                result = 1 - Math.pow(2, -10 * t);
                break;

            case 18: // in out expo
                result = t < 0.5 ? Math.pow(2, 20 * t - 10) / 2 : (2 - Math.pow(2, -20 * t + 10)) / 2;
                break;

            case 19: // in circ
                result = 1 - Math.sqrt(1 - Math.pow(t, 2));
                break;

            case 20: // out circ
                // At t = 0.5 this gives sqrt(0.75), about 0.866, well ahead of linear, since out
                // curves start fast.
                result = Math.sqrt(1 - Math.pow(t - 1, 2));
                break;

            case 21: // in out circ
                result = t < 0.5
                        ? (1 - Math.sqrt(1 - Math.pow(2 * t, 2))) / 2
                        : (Math.sqrt(1 - Math.pow(-2 * t + 2, 2)) + 1) / 2;
                break;

            case 22: { // back in
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                result = c3 * t * t * t - c1 * t * t;
                break;
            }

            case 23: { // back out
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                result = 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
                break;
            }

            case 24: { // back in out
                final double c1 = 1.70158;
                final double c2 = c1 * 1.525;
                result = t < 0.5
                        ? (Math.pow(2 * t, 2) * ((c2 + 1) * 2 * t - c2)) / 2
                        : (Math.pow(2 * t - 2, 2) * ((c2 + 1) * (t * 2 - 2) + c2) + 2) / 2;
                break;
            }

            case 25: { // elastic in
                final double c3 = (2 * Math.PI) / 3;
                result = -Math.pow(2, 10 * t - 10) * Math.sin((t * 10 - 10.75) * c3);
                break;
            }

            case 26: { // elastic out
                final double c3 = (2 * Math.PI) / 3;
                result = Math.pow(2, -10 * t) * Math.sin((t * 10 - 0.75) * c3) + 1;
                break;
            }

            case 27: { // elastic in out
                final double c3 = (2 * Math.PI) / 4.5;
                double c4 = Math.sin((20 * t - 11.125) * c3);
                result = t < 0.5
                        ? -(Math.pow(2, 20 * t - 10) * c4) / 2
                        : (Math.pow(2, -20 * t + 10) * c4) / 2 + 1;
                break;
            }
        }

        return result;
    }

    /**
     * Same body as easeAt, case for case; a change to the curve table here does not reach the
     * other three copies. Example: i = 1, end = 4, mode 18 gives t = 0.25 and 2^-5 / 2 = 0.015625.
     */
    static double easeByType(int i, int end, int mode) {
        double x = (end > 0) ? Math.max(0, Math.min(1, ((float) i / (float) end))) : 1;
        // x has already been clamped to [0, 1], so these comparisons only catch the exact ends.
        if (x <= 0.0f || x >= 1.0f) {
            return (x <= 0.f) ? 0.f : 1.f;
        }

        final double t = x;
        double result = x;

        // Modes outside 0..27 fall through with result still equal to x.
        switch (mode) {
            case 0: // linear
                result = t;
                break;

            case 1: // in sine
                result = 1 - Math.cos((Math.PI * t) / 2);
                break;

            case 2: // out sine
                result = Math.sin((Math.PI * t) / 2);
                break;

            case 3: // in out sine
                result = -(Math.cos(Math.PI * t) - 1) / 2;
                break;

            case 4: // in quad
                result = t * t;
                break;

            case 5: // out quad
                result = 1 - (1 - t) * (1 - t);
                break;

            case 6: // in out quad
                result = t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
                break;

            case 7: // in cubic
                result = t * t * t;
                break;

            case 8: // out cubic
                result = 1 - Math.pow(1 - t, 3);
                break;

            case 9: // in out cubic
                result = t < 0.5 ? t * t * t * 4 : 1 - Math.pow(-2 * t + 2, 3) / 2;
                break;

            case 10: // in quart
                result = t * t * t * t;
                break;

            case 11: // out quart
                result = 1 - Math.pow(1 - t, 4);
                break;

            case 12: // in out quart
                result = t < 0.5 ? t * 8 * t * t * t : 1 - Math.pow(-2 * t + 2, 4) / 2;
                break;

            case 13: // in quint
                result = t * t * t * t * t;
                break;

            case 14: // out quint
                result = 1 - Math.pow(1 - t, 5);
                break;

            case 15: // in out quint
                result = t < 0.5 ? t * 16 * t * t * t * t : 1 - Math.pow(-2 * t + 2, 5) / 2;
                break;

            case 16: // in expo
                result = Math.pow(2, 10 * t - 10);
                break;

            case 17: // out expo
                result = 1 - Math.pow(2, -10 * t);
                break;

            case 18: // in out expo
                // The left half rises from 2^-10 / 2 near t = 0, and the early return above forces
                // t = 0 itself to exactly 0.
                result = t < 0.5 ? Math.pow(2, 20 * t - 10) / 2 : (2 - Math.pow(2, -20 * t + 10)) / 2;
                break;

            case 19: // in circ
                result = 1 - Math.sqrt(1 - Math.pow(t, 2));
                break;

            case 20: // out circ
                result = Math.sqrt(1 - Math.pow(t - 1, 2));
                break;

            case 21: // in out circ
                result = t < 0.5
                        ? (1 - Math.sqrt(1 - Math.pow(2 * t, 2))) / 2
                        : (Math.sqrt(1 - Math.pow(-2 * t + 2, 2)) + 1) / 2;
                break;

            case 22: { // back in
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                result = c3 * t * t * t - c1 * t * t;
                break;
            }

            case 23: { // back out
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                result = 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
                break;
            }

            case 24: { // back in out
                final double c1 = 1.70158;
                final double c2 = c1 * 1.525;
                result = t < 0.5
                        ? (Math.pow(2 * t, 2) * ((c2 + 1) * 2 * t - c2)) / 2
                        : (Math.pow(2 * t - 2, 2) * ((c2 + 1) * (t * 2 - 2) + c2) + 2) / 2;
                break;
            }

            case 25: { // elastic in
                final double c3 = (2 * Math.PI) / 3;
                result = -Math.pow(2, 10 * t - 10) * Math.sin((t * 10 - 10.75) * c3);
                break;
            }

            case 26: { // elastic out
                final double c3 = (2 * Math.PI) / 3;
                result = Math.pow(2, -10 * t) * Math.sin((t * 10 - 0.75) * c3) + 1;
                break;
            }

            case 27: { // elastic in out
                final double c3 = (2 * Math.PI) / 4.5;
                double c4 = Math.sin((20 * t - 11.125) * c3);
                result = t < 0.5
                        ? -(Math.pow(2, 20 * t - 10) * c4) / 2
                        : (Math.pow(2, -20 * t + 10) * c4) / 2 + 1;
                break;
            }
        }

        return result;
    }

    /**
     * Same body as easeAt, case for case; end of zero or below returns 1 for every i, and i below
     * zero returns 0.
     */
    static double easeSample(int i, int end, int mode) {
        double x = (end > 0) ? Math.max(0, Math.min(1, ((float) i / (float) end))) : 1;
        if (x <= 0.0f || x >= 1.0f) {
            return (x <= 0.f) ? 0.f : 1.f;
        }

        final double t = x;
        double result = x;

        // An unmatched mode leaves result equal to the clamped fraction, for example 0.75 for i =
        // 3, end = 4.
        switch (mode) {
            case 0: // linear
                result = t;
                break;

            case 1: // in sine
                result = 1 - Math.cos((Math.PI * t) / 2);
                break;

            case 2: // out sine
                result = Math.sin((Math.PI * t) / 2);
                break;

            case 3: // in out sine
                result = -(Math.cos(Math.PI * t) - 1) / 2;
                break;

            case 4: // in quad
                result = t * t;
                break;

            case 5: // out quad
                result = 1 - (1 - t) * (1 - t);
                break;

            case 6: // in out quad
                result = t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
                break;

            case 7: // in cubic
                result = t * t * t;
                break;

            case 8: // out cubic
                result = 1 - Math.pow(1 - t, 3);
                break;

            case 9: // in out cubic
                result = t < 0.5 ? t * t * t * 4 : 1 - Math.pow(-2 * t + 2, 3) / 2;
                break;

            case 10: // in quart
                result = t * t * t * t;
                break;

            case 11: // out quart
                result = 1 - Math.pow(1 - t, 4);
                break;

            case 12: // in out quart
                result = t < 0.5 ? t * 8 * t * t * t : 1 - Math.pow(-2 * t + 2, 4) / 2;
                break;

            case 13: // in quint
                result = t * t * t * t * t;
                break;

            case 14: // out quint
                result = 1 - Math.pow(1 - t, 5);
                break;

            case 15: // in out quint
                result = t < 0.5 ? t * 16 * t * t * t * t : 1 - Math.pow(-2 * t + 2, 5) / 2;
                break;

            case 16: // in expo
                result = Math.pow(2, 10 * t - 10);
                break;

            case 17: // out expo
                result = 1 - Math.pow(2, -10 * t);
                break;

            case 18: // in out expo
                result = t < 0.5 ? Math.pow(2, 20 * t - 10) / 2 : (2 - Math.pow(2, -20 * t + 10)) / 2;
                break;

            case 19: // in circ
                result = 1 - Math.sqrt(1 - Math.pow(t, 2));
                break;

            case 20: // out circ
                result = Math.sqrt(1 - Math.pow(t - 1, 2));
                break;

            case 21: // in out circ
                result = t < 0.5
                        ? (1 - Math.sqrt(1 - Math.pow(2 * t, 2))) / 2
                        : (Math.sqrt(1 - Math.pow(-2 * t + 2, 2)) + 1) / 2;
                break;

            case 22: { // back in
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                // Results in this and the other back and elastic cases are not confined to [0, 1],
                // unlike the polynomial and sine cases.
                result = c3 * t * t * t - c1 * t * t;
                break;
            }

            case 23: { // back out
                final double c1 = 1.70158;
                final double c3 = c1 + 1;
                result = 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
                break;
            }

            case 24: { // back in out
                final double c1 = 1.70158;
                final double c2 = c1 * 1.525;
                result = t < 0.5
                        ? (Math.pow(2 * t, 2) * ((c2 + 1) * 2 * t - c2)) / 2
                        : (Math.pow(2 * t - 2, 2) * ((c2 + 1) * (t * 2 - 2) + c2) + 2) / 2;
                break;
            }

            case 25: { // elastic in
                final double c3 = (2 * Math.PI) / 3;
                result = -Math.pow(2, 10 * t - 10) * Math.sin((t * 10 - 10.75) * c3);
                break;
            }

            case 26: { // elastic out
                final double c3 = (2 * Math.PI) / 3;
                result = Math.pow(2, -10 * t) * Math.sin((t * 10 - 0.75) * c3) + 1;
                break;
            }

            case 27: { // elastic in out
                final double c3 = (2 * Math.PI) / 4.5;
                double c4 = Math.sin((20 * t - 11.125) * c3);
                // c4 is shared by both halves; each half applies its own exponential envelope and
                // sign to it.
                result = t < 0.5
                        ? -(Math.pow(2, 20 * t - 10) * c4) / 2
                        : (Math.pow(2, -20 * t + 10) * c4) / 2 + 1;
                break;
            }
        }

        return result;
    }

    /**
     * Builds the state at position zero and computes the first cached value, so getValue is usable
     * without any step.
     */
    Easing2(int numsteps, int type) {
        int i = 0;
        this.value = 0;
        this.curve = 0;
        // numsteps is stored multiplied by -991626181 and only read back through the 568884467
        // multiplier; numsteps is not range-checked.
        this.steps = -991626181 * numsteps;
        // Position starts at the stored int 0, which reads back as 0, so stepBackward does nothing
        // until a forward step has been taken.
        this.position = i;
        // type is accepted only in 0..27, the range the static curve table covers; anything else,
        // such as -1 or 28, is replaced by 0 before scaling.
        this.curve = 1913315543 * ((type >= 0) && (type <= 27) ? type : 0);
        // Runs last because it reads all three fields; moving it above the assignments would
        // compute value from the zeroed defaults.
        this.value = Easing.ease(this.position * -2130128105, this.steps * 568884467, -492825881 * this.curve, (byte) 69);
    }

}
