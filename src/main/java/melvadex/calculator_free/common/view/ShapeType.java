/*
 * Shapes a ripple touch effect can take; TouchableView starts with RECTANGLE.
 */
package melvadex.calculator_free.common.view;

public enum ShapeType {
    CIRCLE,
    STADIUM,
    RECTANGLE
}
