/*
 * Light or dark variant; it selects the ripple colours RippleTouchEffect draws.
 */
package melvadex.calculator_free.common.util;

public enum ColorType {
    LIGHT,
    DARK
}
