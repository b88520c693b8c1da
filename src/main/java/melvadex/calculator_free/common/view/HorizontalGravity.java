/*
 * Horizontal alignment values, used here to center icons within their parents.
 */
package melvadex.calculator_free.common.view;

public enum HorizontalGravity {
    LEFT,
    CENTER,
    RIGHT
}
