/*
 * Evaluates a cubic Bezier easing in both directions. y first uses bisection to find the curve
 * parameter whose x coordinate matches, then evaluates y at that parameter. x does the reverse.
 */
package melvadex.calculator_free.common.util;

/**
 * Cubic Bezier easing from (0, 0) to (1, 1) with control points (x1, y1) and (x2, y2), as in CSS.
 * Control coordinates must lie in 0..1, so both coordinates grow with the curve parameter.
 */
public class Bezier2DFunction extends Math2DFunction {

    private final float mX1, mY1, mX2, mY2;

    public Bezier2DFunction(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    @Override
    public float y(float x) {
        return coordinate(parameter(x, mX1, mX2), mY1, mY2);
    }

    @Override
    public float x(float y) {
        return coordinate(parameter(y, mY1, mY2), mX1, mX2);
    }

    private static float coordinate(float t, float p1, float p2) {
        float u = 1 - t;
        // Bernstein form with end points 0 and 1. At t = 0.5 with p1 = 0 and p2 = 1 it gives 0.375
        // + 0.125 = 0.5.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    // Bisection, which the growing coordinate allows; 24 halvings reach float precision.
    private static float parameter(float value, float p1, float p2) {
        float low = 0, high = 1;
        for (int i = 0; i < 24; i++) {
            float t = (low + high) / 2;
            if (coordinate(t, p1, p2) < value) low = t; else high = t;
        }
        // A value below 0 drives the parameter toward 0, and one above 1 drives it toward 1.
        return (low + high) / 2;
    }
}
