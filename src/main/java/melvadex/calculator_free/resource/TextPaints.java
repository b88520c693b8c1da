/*
 * Adds three calculator text paints to the shared paint set, one medium and two regular. The
 * package-private setColors only calls setColorsBase, and Colors.setTheme calls it after updating
 * the colors.
 */
package melvadex.calculator_free.resource;

import melvadex.calculator_free.common.view.TextPaint;

public final class TextPaints extends melvadex.calculator_free.common.resource.TextPaints {
    public static final TextPaint sCalculatorTrigonometricUnit =
            new TextPaint(MEDIUM_TYPEFACE);

    public static final TextPaint sCalculatorPrimary = new TextPaint(REGULAR_TYPEFACE);

    public static final TextPaint sCalculatorSecondary = new TextPaint(REGULAR_TYPEFACE);

    static void setColors() {
        setColorsBase();
    }
}
