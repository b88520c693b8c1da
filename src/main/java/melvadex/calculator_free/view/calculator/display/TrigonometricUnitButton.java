/*
 * Shows the active trigonometric unit as a small text button labelled RAD or DEG. setData picks
 * the label, layout(x, y) sizes the button to that label plus an indent on each side, and
 * drawContent draws the label at that indent, so setData has to run before layout or any draw.
 */
package melvadex.calculator_free.view.calculator.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.resource.TextPaints;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;
import melvadex.calculator_free.view.calculator.Button;

@SuppressLint("ViewConstructor")
final class TrigonometricUnitButton extends Button {
    private String mText;

    public TrigonometricUnitButton(final Context context) {
        super(context);
    }

    void setData(final TrigonometricUnit trigonometricUnit) {
        // Any unit other than RADIAN is shown as DEG.
        mText = (trigonometricUnit == TrigonometricUnit.RADIAN)
                ? "RAD" : "DEG";
    }

    void layout(final int x, final int y) {
        // The right edge is x plus twice the indent plus the rounded label width. The bottom is y
        // plus twice the indent minus the paint's Latin ascent, which matches the baseline used in
        // drawContent.
        layout(
                x, y,
                Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT * 2
                        + x + Math.round(TextPaints.sCalculatorTrigonometricUnit.measureText(mText)),
                Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT * 2
                        + y - TextPaints.sCalculatorTrigonometricUnit.getLatinAscent());
    }

    @Override
    protected void drawContent(final Canvas canvas) {
        TextPaints.sCalculatorTrigonometricUnit.setColor(Colors.sListItemSecondaryText);
        canvas.drawText(
                mText,
                Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT,
                Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT - TextPaints.sCalculatorTrigonometricUnit.getLatinAscent(),
                TextPaints.sCalculatorTrigonometricUnit);
    }
}
