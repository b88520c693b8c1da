/*
 * Declares three running modes: TEST, PRESENTATION and RELEASE.
 */
package melvadex.calculator_free.common.util;

public enum RunningMode {
    TEST, PRESENTATION, RELEASE
}
