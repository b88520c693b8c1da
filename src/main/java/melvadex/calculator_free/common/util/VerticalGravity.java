package melvadex.calculator_free.common.util;

/**
 * <p>The vertical gravity of a view within its container.
 * <p><b>Supported data values:</b>
 * <ul>
 * <li>{@link #TOP}
 * <li>{@link #CENTER}
 * <li>{@link #BOTTOM}
 * </ul>
 */

public enum VerticalGravity {
    /**
     * Listed top to bottom; declaration order fixes each constant's ordinal().
     */
    TOP,
    CENTER,
    BOTTOM,
}
