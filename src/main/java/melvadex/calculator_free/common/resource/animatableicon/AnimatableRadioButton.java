/*
 * Builds a radio button icon from circles centered at (12, 12) in dp, with radii interpolated by
 * MathUtils.fromToByRatio from a progress value that draw doubles and splits into two halves. The
 * outer circle goes from its FROM radius toward its TO radius in the first half and back in the
 * second. The first half adds one inner circle moving from 8 toward 0. The second half adds two
 * inner circles, one going from 7 toward 8 and the mark going from 7 toward 5.
 */
package melvadex.calculator_free.common.resource.animatableicon;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.MathUtils;
import melvadex.calculator_free.common.view.AnimatableIcon;

/**
 * Contains data for drawing radiobutton animatable icon.
 */

public final class AnimatableRadioButton extends AnimatableIcon {

    private static final float CENTER = Metrics.decimalDp(12);
    private static final float OUTER_CIRCLE_FROM_RADIUS = Metrics.decimalDp(10);
    private static final float OUTER_CIRCLE_TO_RADIUS = Metrics.decimalDp(9);
    private static final float INNER_CIRCLE_PART_1_FROM_RADIUS = Metrics.decimalDp(8);
    private static final float INNER_CIRCLE_PART_1_TO_RADIUS = 0;
    private static final float INNER_CIRCLE_PART_2_FROM_RADIUS = Metrics.decimalDp(7);
    private static final float INNER_CIRCLE_PART_2_TO_RADIUS = Metrics.decimalDp(8);
    private static final float MARK_FROM_RADIUS = Metrics.decimalDp(7);
    private static final float MARK_TO_RADIUS = Metrics.decimalDp(5);

    @Override
    protected void draw(boolean target, float progress) {
        // Progress 0.75 gives position 1.5, so the outer circle uses ratio 2 - 1.5 = 0.5 and both
        // inner circles use innerProgress 0.5.
        float position = progress * 2.0f;

        if (position < 1.0f) {
            addOuterCircle(position);

            float radius = MathUtils.fromToByRatio(INNER_CIRCLE_PART_1_FROM_RADIUS, INNER_CIRCLE_PART_1_TO_RADIUS, position);
            addCircleAtCenter(radius);
        } else {
            addOuterCircle(2.0f - position);

            float innerProgress = position - 1.0f;
            float radius = MathUtils.fromToByRatio(INNER_CIRCLE_PART_2_FROM_RADIUS, INNER_CIRCLE_PART_2_TO_RADIUS, innerProgress);
            addCircleAtCenter(radius);
            radius = MathUtils.fromToByRatio(MARK_FROM_RADIUS, MARK_TO_RADIUS, innerProgress);
            addCircleAtCenter(radius);
        }
    }

    private void addOuterCircle(float fraction) {
        float radius = MathUtils.fromToByRatio(OUTER_CIRCLE_FROM_RADIUS, OUTER_CIRCLE_TO_RADIUS, fraction);
        addCircleAtCenter(radius);
    }

    private void addCircleAtCenter(float radius) {
        // Every circle is added clockwise at the same center, so only the radius differs between
        // calls.
        addCircle(CENTER, CENTER, radius, Path.Direction.CW);
    }
}
