/*
 * Holds shared, prebuilt Math2DFunction instances that map an input x to an output y. Four are
 * Bezier2DFunction curves built from four control coordinates, one is a plain Math2DFunction, and
 * two are anonymous subclasses that override y with quartic formulas.
 */
package melvadex.calculator_free.common.resource;

import melvadex.calculator_free.common.util.Bezier2DFunction;
import melvadex.calculator_free.common.util.Math2DFunction;

/**
 * Contains predefined Math2DFunction objects.
 */

public class Math2DFunctions {

    public static final Math2DFunction LINEAR = new Math2DFunction();

    public static final Math2DFunction STANDARD_EASING = new Bezier2DFunction(0.4f, 0.0f, 0.2f, 1.0f);
    public static final Math2DFunction STANDARD_EASING_INVERSE = new Bezier2DFunction(0.8f, 0.0f, 0.6f, 1.0f);
    public static final Math2DFunction ACCELERATE_EASING = new Bezier2DFunction(0.4f, 0.0f, 1.0f, 1.0f);
    public static final Math2DFunction DECELERATE_EASING = new Bezier2DFunction(0.0f, 0.0f, 0.2f, 1.0f);

    /**
     * y = x^4, so x = 0.5 gives 0.0625: output stays low for most of the range and rises steeply
     * near 1.
     */
    public static final Math2DFunction X4_ACCELERATION = new Math2DFunction() {
        @Override
        public float y(float x) {
            return x * x * x * x;
        }
    };

    public static final Math2DFunction X4_DECELERATION_TO_ZERO = new Math2DFunction() {
        @Override
        public float y(float x) {
            // Shifting first gives y = (x - 1)^4, which is 1 at x = 0 and 0 at x = 1; x = 0.5
            // gives 0.0625.
            x -= 1.0f;
            return x * x * x * x;
        }
    };
}
