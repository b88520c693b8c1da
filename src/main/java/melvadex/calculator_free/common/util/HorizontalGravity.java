/*
 * Horizontal alignment choices: left, centre or right.
 */
package melvadex.calculator_free.common.util;

public enum HorizontalGravity {
    LEFT,
    CENTER,
    RIGHT
}
