/*
 * Lists three shape kinds: circle, rectangle and rounded rectangle.
 */
package melvadex.calculator_free.common.util;

public enum ShapeType {
    CIRCLE,
    RECTANGLE,
    ROUNDED_RECTANGLE
}
