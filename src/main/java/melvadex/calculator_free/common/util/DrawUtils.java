/*
 * Static canvas helpers: gradient shadows on any side of a rectangle, subscreen dividers built
 * from a fill and two shadows, translated path drawing, and rounded rectangles with a radius per
 * corner. Each side-specific shadow only picks the gradient's end points for drawShadow, which
 * sets and then clears a shader on one private paint. drawRoundRect rebuilds the shared
 * Temps.sPath on every call.
 */
package melvadex.calculator_free.common.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;

/**
 * Rectangles are given as (left, top, right, bottom). A shadow is named by the side of the casting
 * surface it lies on: it is full color at the edge touching that surface and fades away from it.
 * The shadows leave the shared Temps.sPaint untouched.
 */
public class DrawUtils {

    /**
     * Private, so setting and clearing a shader here never touches a paint that callers hold.
     */
    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static void drawTopShadow(int left, int top, int right, int bottom, int color, Canvas canvas) {
        // Vertical gradient, full color at bottom, the edge touching the surface below, and fading
        // toward top.
        drawShadow(left, top, right, bottom, left, bottom, left, top, color, canvas);
    }

    public static void drawBottomShadow(int left, int top, int right, int bottom, int color, Canvas canvas) {
        // Full color at top, fading toward bottom.
        drawShadow(left, top, right, bottom, left, top, left, bottom, color, canvas);
    }

    public static void drawLeftShadow(int left, int top, int right, int bottom, int color, Canvas canvas) {
        // Horizontal gradient, full color at right and fading toward left.
        drawShadow(left, top, right, bottom, right, top, left, top, color, canvas);
    }

    public static void drawRightShadow(int left, int top, int right, int bottom, int color, Canvas canvas) {
        // Full color at left, fading toward right.
        drawShadow(left, top, right, bottom, left, top, right, top, color, canvas);
    }

    // The gradient runs from color at (x0, y0) to the same color with alpha 0 at (x1, y1).
    private static void drawShadow(int left, int top, int right, int bottom, int x0, int y0, int x1, int y1, int color, Canvas canvas) {
        // color & 0x00FFFFFF keeps the RGB and zeroes the alpha, so the shadow fades without a hue
        // shift. Both points lie on the rect's edges, so CLAMP changes nothing inside it.
        sPaint.setShader(new LinearGradient(x0, y0, x1, y1, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, sPaint);
        sPaint.setShader(null);
    }

    /**
     * The thickness is split in two: a shadow band from top to the top shadow height, then a
     * second band from there to the full thickness.
     */
    public static void drawHorizontalSubscreenDivider(int left, int top, int right, Canvas canvas) {
        // Each band is full color at its outer edge and fades toward middle. For top 100, a shadow
        // height of 4 and a thickness of 10, the bands are 100 to 104 and 104 to 110.
        int middle = top + Metrics.DIVIDER_SUBSCREEN_MODE_TOP_SHADOW_HEIGHT;
        int bottom = top + Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS;
        // The background is drawn first, so both shadow bands lie over it.
        canvas.drawRect(left, top, right, bottom, Temps.paint(Colors.sDividerSubscreenModeBackground));
        drawBottomShadow(left, top, right, middle, Colors.sDividerSubscreenModeShadow, canvas);
        drawTopShadow(left, middle, right, bottom, Colors.sDividerSubscreenModeShadow, canvas);
    }

    /**
     * Same split as the horizontal divider, across x.
     */
    public static void drawVerticalSubscreenDivider(int left, int top, int bottom, Canvas canvas) {
        int middle = left + Metrics.DIVIDER_SUBSCREEN_MODE_LEFT_SHADOW_WIDTH;
        int right = left + Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS;
        canvas.drawRect(left, top, right, bottom, Temps.paint(Colors.sDividerSubscreenModeBackground));
        drawRightShadow(left, top, middle, bottom, Colors.sDividerSubscreenModeShadow, canvas);
        // The bands are full color at left and at right, each fading toward middle.
        drawLeftShadow(middle, top, right, bottom, Colors.sDividerSubscreenModeShadow, canvas);
    }

    /**
     * Draws the path with its origin at (left, top).
     */
    public static void drawPath(int left, int top, Path path, Paint paint, Canvas canvas) {
        // save and restore bracket the translate, so the caller's matrix is back in place
        // afterwards.
        canvas.save();
        canvas.translate(left, top);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Radii are clockwise from the top left. Negative radii, which stroke drawers can produce,
     * count as 0.
     */
    public static void drawRoundRect(float left, float top, float right, float bottom, float topLeftR, float topRightR, float bottomRightR, float bottomLeftR, Paint paint, Canvas canvas) {
        topLeftR = Math.max(0, topLeftR);
        topRightR = Math.max(0, topRightR);
        bottomRightR = Math.max(0, bottomRightR);
        bottomLeftR = Math.max(0, bottomLeftR);
        Temps.sPath.rewind();
        // Each corner takes an x and a y radius, given the same value twice here, so the corners
        // are circular. The rewind above clears the shared path but keeps its memory.
        Temps.sPath.addRoundRect(Temps.rectF(left, top, right, bottom), new float[] {topLeftR, topLeftR, topRightR, topRightR, bottomRightR, bottomRightR, bottomLeftR, bottomLeftR}, Path.Direction.CW);
        canvas.drawPath(Temps.sPath, paint);
    }
}
