/*
 * Vertical placement of a child within its slot, read by ViewGroupBase.
 */
package melvadex.calculator_free.common.view;

public enum VerticalGravity {
    TOP,
    CENTER,
    BOTTOM
}
