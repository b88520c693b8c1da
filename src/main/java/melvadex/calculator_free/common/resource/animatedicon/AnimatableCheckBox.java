/*
 * Draws each frame of a check box as one path filled with the even-odd rule. In the first half of
 * the animation it is a square outline whose central hole shrinks to a small round dot. In the
 * second half the square grows back to full size while a check-mark polygon is cut out of it.
 * onFrame splits the position into these two halves and gives the helpers a 0..1 ratio. Each
 * helper adds closed shapes to the same path, so where shapes overlap they cancel into holes.
 */
package melvadex.calculator_free.common.resource.animatedicon;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.util.AnimatableIcon;
import melvadex.calculator_free.common.util.MathUtils;

public final class AnimatableCheckBox extends AnimatableIcon {
    private static final float MARK_THICKNESS = Metric.decimalDp(2);
    /**
     * Per-axis offset of a 45-degree stroke of width MARK_THICKNESS: sqrt(t*t/2) = t/sqrt(2), so a
     * step of (indent, indent) is exactly t long.
     */
    private static final float MARK_THICKNESS_INDENT = (float)Math.sqrt(MARK_THICKNESS * MARK_THICKNESS * 0.5f);
    private static final float MARK_LEFT_LINE_TO_INDENT = Metric.decimalDp(5) - MARK_THICKNESS_INDENT;
    private static final float MARK_RIGHT_LINE_TO_INDENT = Metric.decimalDp(9) - MARK_THICKNESS_INDENT;
    private static final float MARK_BOTTOM_FROM_X = Metric.decimalDp(12);
    private static final float MARK_BOTTOM_FROM_Y = Metric.decimalDp(12) + MARK_THICKNESS_INDENT;
    private static final float MARK_BOTTOM_TO_X = Metric.decimalDp(10);
    private static final float MARK_BOTTOM_TO_Y = Metric.decimalDp(17);

    private static final float OUTER_RECT_FROM_SIZE = Metric.decimalDp(18);
    private static final float OUTER_RECT_FROM_ROUNDING = Metric.decimalDp(2);
    private static final float OUTER_RECT_TO_SIZE = Metric.decimalDp(16);
    /**
     * The rounding shrinks with the size, 2 * 16 / 18, so the smaller square keeps the same
     * corner-to-side proportion.
     */
    private static final float OUTER_RECT_TO_ROUNDING = OUTER_RECT_FROM_ROUNDING * (OUTER_RECT_TO_SIZE / OUTER_RECT_FROM_SIZE);

    private static final float INNER_RECT_FROM_SIZE = Metric.decimalDp(14);
    private static final float INNER_RECT_FROM_ROUNDING = 0f;
    private static final float INNER_RECT_TO_SIZE = MARK_THICKNESS;
    /**
     * Rounding of half the thickness turns the fully shrunk hole into a round dot one mark
     * thickness wide.
     */
    private static final float INNER_RECT_TO_ROUNDING = MARK_THICKNESS * 0.5f;

    public AnimatableCheckBox(Callback callback, boolean stateOn) {
        super(callback, stateOn);
    }

    @Override
    protected void onFrame(boolean animationForward, float animationPosition, Path path) {
        // Example: animationPosition 0.75 gives position 1.5, so the square uses ratio 0.5 on its
        // way back and the mark uses ratio 0.5.
        float position = animationPosition * 2;
        if (position < 1) {
            /* square */
            addOuterRect(position, path);
            /* hole in the center of the square */
            addInnerRect(position, path);
        } else {
            /* square */
            addOuterRect(2 - position, path);
            /* mark */
            addMark(animationForward, position - 1, path);
        }
    }

    private static void addOuterRect(float fromToRatio, Path path) {
        addRoundedRectAtCenter(
                MathUtils.fromToByRatio(OUTER_RECT_FROM_SIZE, OUTER_RECT_TO_SIZE, fromToRatio),
                MathUtils.fromToByRatio(OUTER_RECT_FROM_ROUNDING, OUTER_RECT_TO_ROUNDING, fromToRatio),
                path
        );
    }

    private static void addInnerRect(float fromToRatio, Path path) {
        addRoundedRectAtCenter(
                MathUtils.fromToByRatio(INNER_RECT_FROM_SIZE, INNER_RECT_TO_SIZE, fromToRatio),
                MathUtils.fromToByRatio(INNER_RECT_FROM_ROUNDING, INNER_RECT_TO_ROUNDING, fromToRatio),
                path
        );
    }

    private static void addRoundedRectAtCenter(float size, float rounding, Path path) {
        float from = (Metric.ICON_SIZE - size) * 0.5f;
        float to = from + size;
        path.addRoundRect(Metric.rectF(from, from, to, to), rounding, rounding, Path.Direction.CW);
    }

    // 0 <= fromToRatio <= 1
    private static void addMark(boolean toChecked, float fromToRatio, Path path) {
        // When toChecked, the bottom corner stays at the TO point and only the arms grow.
        // Otherwise the corner also slides between the FROM and TO points. At ratio 0 the path
        // collapses to a diamond of side MARK_THICKNESS centred on decimalDp(12) on both axes,
        // because FROM_Y adds one indent.
        float x, y;
        if (toChecked) {
            x = MARK_BOTTOM_TO_X;
            y = MARK_BOTTOM_TO_Y;
        } else {
            x = MathUtils.fromToByRatio(MARK_BOTTOM_FROM_X, MARK_BOTTOM_TO_X, fromToRatio);
            y = MathUtils.fromToByRatio(MARK_BOTTOM_FROM_Y, MARK_BOTTOM_TO_Y, fromToRatio);
        }
        // From the bottom corner the outline runs up-left along the outer edge of the short arm,
        // across its end, and back down its inner edge. It then runs up-right along the inner edge
        // of the long arm, across its end, and closes down its outer edge.
        path.moveTo(x, y);
        float leftLineIndent = MARK_LEFT_LINE_TO_INDENT * fromToRatio;
        // The outer edge of the short arm is one indent longer than its inner edge, which keeps
        // the arm one thickness wide.
        float rightBottomToLeftBottom = -MARK_THICKNESS_INDENT - leftLineIndent;
        path.rLineTo(rightBottomToLeftBottom, rightBottomToLeftBottom);
        path.rLineTo(MARK_THICKNESS_INDENT, -MARK_THICKNESS_INDENT);
        path.rLineTo(leftLineIndent, leftLineIndent);
        float rightLineIndent = MARK_RIGHT_LINE_TO_INDENT * fromToRatio;
        path.rLineTo(rightLineIndent, -rightLineIndent);
        path.rLineTo(MARK_THICKNESS_INDENT, MARK_THICKNESS_INDENT);
        path.close();
    }
}
