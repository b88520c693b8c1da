/*
 * Whether content drawn on a surface, such as bar icons or a touch effect, is light or dark.
 */
package melvadex.calculator_free.common.view;

public enum ColorType {
    LIGHT, DARK
}
