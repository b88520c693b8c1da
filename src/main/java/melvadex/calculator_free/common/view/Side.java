/*
 * The four sides of a rectangle, in left, top, right, bottom order.
 */
package melvadex.calculator_free.common.view;

public enum Side {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
