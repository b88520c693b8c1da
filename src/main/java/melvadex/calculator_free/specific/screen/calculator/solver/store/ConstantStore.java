/*
 * Holds the two named constants, π and e, each built from a symbol and a decimal string, and
 * returns both from getAll.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.store;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Constant;

public final class ConstantStore {
    public static final Constant PI = new Constant("π", "3.14159265358979323846264338328");
    public static final Constant E = new Constant("e", "2.71828182845904523536028747135");

    public static Constant[] getAll() {
        return new Constant[] { PI, E };
    }
}
