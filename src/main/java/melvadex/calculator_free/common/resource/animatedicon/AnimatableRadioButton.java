/*
 * Draws each frame of a radio button as concentric circles filled with the even-odd rule. In the
 * first half of the animation, a ring's hole shrinks to nothing and leaves a solid disc. In the
 * second half the outer edge returns to its first radius while a gap and a central dot open inside
 * the disc.
 */
package melvadex.calculator_free.common.resource.animatedicon;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.util.AnimatableIcon;
import melvadex.calculator_free.common.util.MathUtils;

public final class AnimatableRadioButton extends AnimatableIcon {
    private static final float CENTER = Metric.decimalDp(12);

    private static final float OUTER_CIRCLE_FROM_RADIUS = Metric.decimalDp(10);
    private static final float OUTER_CIRCLE_TO_RADIUS = Metric.decimalDp(9);
    private static final float INNER_CIRCLE_PART_1_TO_RADIUS = 0f;

    private static final float INNER_CIRCLE_PART_1_FROM_RADIUS = Metric.decimalDp(8);
    private static final float INNER_CIRCLE_PART_2_FROM_RADIUS = Metric.decimalDp(7);
    private static final float INNER_CIRCLE_PART_2_TO_RADIUS = Metric.decimalDp(8);
    private static final float MARK_FROM_RADIUS = Metric.decimalDp(7);
    private static final float MARK_TO_RADIUS = Metric.decimalDp(5);

    public AnimatableRadioButton(Callback callback, boolean stateOn) {
        super(callback, stateOn);
    }

    @Override
    protected void onFrame(boolean animationForward, float animationPosition, Path path) {
        // At position 1 the hole has radius 0 and both second-half circles start at decimalDp(7).
        // Points inside three circles count as odd and are filled, so the disc stays solid across
        // the switch.
        float position = animationPosition * 2;
        if (position < 1) {
            /* circle */
            addOuterCircle(position, path);
            /* hole in the center of the circle */
            addCircleAtCenter(MathUtils.fromToByRatio(INNER_CIRCLE_PART_1_FROM_RADIUS, INNER_CIRCLE_PART_1_TO_RADIUS, position), path);
        } else {
            /* circle */
            addOuterCircle(2 - position, path);
            // Rebases position to the 0..1 ratio of the second half.
            position -= 1;
            /* mark */
            addCircleAtCenter(MathUtils.fromToByRatio(INNER_CIRCLE_PART_2_FROM_RADIUS, INNER_CIRCLE_PART_2_TO_RADIUS, position), path);
            // At the end the radii are 10 for the outer edge, 8 for the gap edge and 5 for the
            // dot, which gives a filled ring, an empty gap and a filled dot.
            addCircleAtCenter(MathUtils.fromToByRatio(MARK_FROM_RADIUS, MARK_TO_RADIUS, position), path);
        }
    }

    private static void addOuterCircle(float fromToRatio, Path path) {
        addCircleAtCenter(MathUtils.fromToByRatio(OUTER_CIRCLE_FROM_RADIUS, OUTER_CIRCLE_TO_RADIUS, fromToRatio), path);
    }

    private static void addCircleAtCenter(float radius, Path path) {
        path.addCircle(CENTER, CENTER, radius, Path.Direction.CW);
    }
}
