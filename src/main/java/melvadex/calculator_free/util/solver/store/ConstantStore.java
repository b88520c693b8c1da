/*
 * Holds the shared named constants, each built from a display symbol and a digit string, and lists
 * them on request.
 */
package melvadex.calculator_free.util.solver.store;

import melvadex.calculator_free.util.solver.component.Constant;

public final class ConstantStore {

    public static final Constant PI = new Constant("π", "3.14159265358979323846264338328");

    public static final Constant E = new Constant("e", "2.71828182845904523536028747135");

    public static Constant[] getAll() {
        // A new array is built on every call.
        return new Constant[] { PI, E };
    }
}
