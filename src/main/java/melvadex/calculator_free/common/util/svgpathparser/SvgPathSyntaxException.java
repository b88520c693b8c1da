/*
 * Checked exception thrown by SvgPathParser for every path syntax error.
 */
package melvadex.calculator_free.common.util.svgpathparser;

public class SvgPathSyntaxException extends Exception {
}
