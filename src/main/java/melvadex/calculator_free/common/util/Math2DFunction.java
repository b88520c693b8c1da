/*
 * Bezier2DFunction overrides both methods, and callers can hold either kind through this type.
 */
package melvadex.calculator_free.common.util;

/**
 * Maps progress x in 0..1 to an eased value y, and x undoes y. The base class is the identity.
 */
public class Math2DFunction {

    public float y(float x) {
        return x;
    }

    public float x(float y) {
        return y;
    }
}
