/*
 * Builds a checkbox icon's geometry through the AnimatableIcon path calls addRoundRect, moveTo,
 * rLineTo and close, based on a progress value. draw doubles progress and splits it into two
 * halves. In the first half it adds an outer rounded square and an inner one, both interpolated by
 * MathUtils.fromToByRatio. In the second half the outer square runs back toward its starting
 * values while the check mark's arms grow from zero length. Sizes come from Metrics.decimalDp, and
 * squares are centered in Metrics.ICON_SIZE.
 */
package melvadex.calculator_free.common.resource.animatableicon;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.MathUtils;
import melvadex.calculator_free.common.view.AnimatableIcon;

/**
 * Contains data for drawing checkbox animatable icon.
 */

public final class AnimatableCheckBox extends AnimatableIcon {

    private static final float MARK_THICKNESS = Metrics.decimalDp(2);
    /**
     * Per-axis length of a 45° segment of length t: sqrt(t*t/2) = t/√2, so a thickness of 2 gives
     * about 1.414 on each axis.
     */
    private static final float MARK_THICKNESS_INDENT = (float) Math.sqrt(MARK_THICKNESS * MARK_THICKNESS * 0.5f);

    private static final float MARK_LEFT_LINE_TO_INDENT = Metrics.decimalDp(5) - MARK_THICKNESS_INDENT;
    private static final float MARK_RIGHT_LINE_TO_INDENT = Metrics.decimalDp(9) - MARK_THICKNESS_INDENT;
    private static final float MARK_BOTTOM_FROM_X = Metrics.decimalDp(12);
    private static final float MARK_BOTTOM_FROM_Y = Metrics.decimalDp(12) + MARK_THICKNESS_INDENT;
    private static final float MARK_BOTTOM_TO_X = Metrics.decimalDp(10);
    private static final float MARK_BOTTOM_TO_Y = Metrics.decimalDp(17);

    private static final float OUTER_RECT_FROM_SIZE = Metrics.decimalDp(18);
    private static final float OUTER_RECT_FROM_ROUNDING = Metrics.decimalDp(2);
    private static final float OUTER_RECT_TO_SIZE = Metrics.decimalDp(16);
    /**
     * Scales the corner radius with the square so the rounding-to-size ratio is kept: 2 × 16/18 ≈
     * 1.78.
     */
    private static final float OUTER_RECT_TO_ROUNDING = OUTER_RECT_FROM_ROUNDING * (OUTER_RECT_TO_SIZE / OUTER_RECT_FROM_SIZE);

    private static final float INNER_RECT_FROM_SIZE = Metrics.decimalDp(14);
    private static final float INNER_RECT_FROM_ROUNDING = 0.0f;
    /**
     * Ends as a square as wide as the mark with a corner radius of half that width, which is a
     * circle.
     */
    private static final float INNER_RECT_TO_SIZE = MARK_THICKNESS;
    private static final float INNER_RECT_TO_ROUNDING = MARK_THICKNESS * 0.5f;

    @Override
    protected void draw(boolean target, float progress) {
        // Maps progress 0..1 to position 0..2. Progress 0.25 gives 0.5, so both squares use ratio
        // 0.5. Progress 0.75 gives 1.5, so the outer square uses ratio 0.5 and the mark uses 0.5.
        float position = progress * 2.0f;

        if (position < 1.0f) {
            addOuterRect(position);
            addInnerRect(position);
        } else {
            // 2 - position runs from 1 down to 0, so at progress 1 the outer square is back at its
            // FROM size and rounding.
            addOuterRect(2.0f - position);
            addMark(target, position - 1.0f);
        }
    }

    private void addOuterRect(float fromToRatio) {
        float size = MathUtils.fromToByRatio(OUTER_RECT_FROM_SIZE, OUTER_RECT_TO_SIZE, fromToRatio);
        float rounding = MathUtils.fromToByRatio(OUTER_RECT_FROM_ROUNDING, OUTER_RECT_TO_ROUNDING, fromToRatio);
        addRoundedRectAtCenter(size, rounding);
    }

    private void addInnerRect(float fromToRatio) {
        float size = MathUtils.fromToByRatio(INNER_RECT_FROM_SIZE, INNER_RECT_TO_SIZE, fromToRatio);
        float rounding = MathUtils.fromToByRatio(INNER_RECT_FROM_ROUNDING, INNER_RECT_TO_ROUNDING, fromToRatio);
        addRoundedRectAtCenter(size, rounding);
    }

    private void addRoundedRectAtCenter(float size, float rounding) {
        // Equal margins on both sides of a square of side size; end = ICON_SIZE - offset.
        float offset = (Metrics.ICON_SIZE - size) * 0.5f;
        float end = offset + size;
        addRoundRect(Temps.rectF(offset, offset, end, end), rounding, rounding, Path.Direction.CW);
    }

    private void addMark(boolean target, float fromToRatio) {
        float bottomX, bottomY;
        // When target is true the bottom point stays at the TO coordinates; otherwise it moves
        // from the FROM to the TO coordinates with the ratio while the arms grow.
        if (target) {
            bottomX = MARK_BOTTOM_TO_X;
            bottomY = MARK_BOTTOM_TO_Y;
        } else {
            bottomX = MathUtils.fromToByRatio(MARK_BOTTOM_FROM_X, MARK_BOTTOM_TO_X, fromToRatio);
            bottomY = MathUtils.fromToByRatio(MARK_BOTTOM_FROM_Y, MARK_BOTTOM_TO_Y, fromToRatio);
        }

        // This traces the mark outline: up-left along the left arm, across its width, back down,
        // then up-right along the right arm and across. At fromToRatio = 0 both arms have zero
        // length.
        moveTo(bottomX, bottomY);

        float leftLineToIndent = MARK_LEFT_LINE_TO_INDENT * fromToRatio;
        rLineTo(-MARK_THICKNESS_INDENT - leftLineToIndent, -MARK_THICKNESS_INDENT - leftLineToIndent);
        rLineTo(MARK_THICKNESS_INDENT, -MARK_THICKNESS_INDENT);
        rLineTo(leftLineToIndent, leftLineToIndent);

        float rightLineToIndent = MARK_RIGHT_LINE_TO_INDENT * fromToRatio;
        rLineTo(rightLineToIndent, -rightLineToIndent);
        rLineTo(MARK_THICKNESS_INDENT, MARK_THICKNESS_INDENT);

        close();
    }
}
