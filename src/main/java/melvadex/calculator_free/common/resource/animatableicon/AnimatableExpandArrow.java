/*
 * Builds a chevron outline centered at (12, 12) in dp whose apex height relative to the arm ends
 * runs from +2.586 to -2.586 as progress goes from 0 to 1. draw works out one half for a positive
 * height from the arm angle and half the line thickness. It negates the y values when the height
 * was negative, then traces six points mirrored about x = CENTER and closes the path.
 */
package melvadex.calculator_free.common.resource.animatableicon;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.MathUtils;
import melvadex.calculator_free.common.view.AnimatableIcon;

public final class AnimatableExpandArrow extends AnimatableIcon {

    private static final float CENTER = Metrics.decimalDp(12);
    private static final float LINE_HALF_THICKNESS = Metrics.decimalDp(1);
    private static final float PART_LENGTH = Metrics.decimalDp(7.485f);
    private static final float FIXED_POINT_INDENT = Metrics.decimalDp(2.586f);
    private static final float CONTROL_POINT_FROM_Y = Metrics.decimalDp(2.586f);
    private static final float CONTROL_POINT_TO_Y = Metrics.decimalDp(-2.586f);
    private static final double RADIAN_OF_90_DEGREE = Math.toRadians(90);

    @Override
    protected void draw(boolean target, float progress) {
        // The apex height relative to the arm ends goes from +2.586 dp to -2.586 dp, flipping the
        // chevron, and is 0, a flat bar, at progress 0.5.
        float apexHeight = MathUtils.fromToByRatio(CONTROL_POINT_FROM_Y, CONTROL_POINT_TO_Y, progress);

        // Compute with a positive height and mirror vertically afterwards
        boolean invert = false;
        if (apexHeight < 0) {
            apexHeight = -apexHeight;
            invert = true;
        }

        // a is the arm's angle from horizontal: rise apexHeight over run FIXED_POINT_INDENT. At
        // height 0 it is 0 and the arms are flat.
        double a = Math.atan(apexHeight / FIXED_POINT_INDENT);
        double b = RADIAN_OF_90_DEGREE - a;

        // Vertical distance from the arm's center line to its edge at the apex: half thickness /
        // sin(90° − a), equal to LINE_HALF_THICKNESS when a = 0 and larger as the arms steepen.
        double pointIndent = LINE_HALF_THICKNESS / Math.sin(b);
        float topY = (float) (apexHeight - pointIndent);
        float bottomY = (float) (apexHeight + pointIndent);

        double lineLengthXProjection = Math.cos(a) * PART_LENGTH;
        double lineLengthYProjection = Math.sin(a) * PART_LENGTH;
        double lineThicknessXProjection = Math.cos(b) * LINE_HALF_THICKNESS;
        double lineThicknessYProjection = Math.sin(b) * LINE_HALF_THICKNESS;

        // Arm end corners: go PART_LENGTH along the arm, then half the thickness perpendicular to
        // it, once each way.
        float x0 = (float) (lineLengthXProjection - lineThicknessXProjection);
        float y0 = (float) (apexHeight - lineLengthYProjection - lineThicknessYProjection);
        float x1 = (float) (lineLengthXProjection + lineThicknessXProjection);
        float y1 = (float) (apexHeight - lineLengthYProjection + lineThicknessYProjection);

        if (invert) {
            topY = -topY;
            bottomY = -bottomY;
            y0 = -y0;
            y1 = -y1;
        }

        float centerTopY = CENTER + topY;
        float centerBottomY = CENTER + bottomY;
        float centerY0 = CENTER + y0;
        float centerY1 = CENTER + y1;

        // Apex top, right arm end corners, apex bottom, then the mirrored left corners with
        // negated x offsets, forming a closed hexagon.
        moveTo(CENTER, centerTopY);
        lineTo(CENTER + x0, centerY0);
        lineTo(CENTER + x1, centerY1);
        lineTo(CENTER, centerBottomY);
        lineTo(CENTER - x1, centerY1);
        lineTo(CENTER - x0, centerY0);

        close();
    }
}
