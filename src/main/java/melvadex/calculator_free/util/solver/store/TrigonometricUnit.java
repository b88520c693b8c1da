/*
 * Names the two angle units, radian and degree, that the display switches between.
 */
package melvadex.calculator_free.util.solver.store;

public enum TrigonometricUnit {
    RADIAN, DEGREE
}
