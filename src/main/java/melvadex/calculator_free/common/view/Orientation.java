/*
 * Two axes, horizontal and vertical, for components that lay out or act along one of them.
 */
package melvadex.calculator_free.common.view;

public enum Orientation {
    HORIZONTAL,
    VERTICAL,
}
