/*
 * Lists the two angle units, radians and degrees, that trigonometric calculations can use.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.store;

public enum TrigonometricUnit {
    RADIAN, DEGREE
}
