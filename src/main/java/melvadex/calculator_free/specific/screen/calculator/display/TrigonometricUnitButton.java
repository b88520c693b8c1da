/*
 * A small display button whose label is RAD or DEG for the angle unit. setData picks the label,
 * layout sizes the button to that label plus an indent on each side, and drawContent draws it with
 * a shared static paint. setData must run before layout or drawing, because both measure or draw
 * mText.
 */
package melvadex.calculator_free.specific.screen.calculator.display;

import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.resource.TextPaint;
import melvadex.calculator_free.specific.screen.calculator.solver.store.TrigonometricUnit;
import melvadex.calculator_free.specific.screen.calculator.view.Button;

class TrigonometricUnitButton extends Button {
    private String mText;

    TrigonometricUnitButton() {
        super();
    }

    void setData(TrigonometricUnit trigonometricUnit) {
        // Any unit other than RADIAN, including null, shows DEG.
        mText = (trigonometricUnit == TrigonometricUnit.RADIAN)
                ? "RAD"
                : "DEG";
    }

    void layout(int left, int top) {
        // Width is the text width rounded plus the indent twice. Height is the size of the Latin
        // ascent plus the indent twice; the descent is not counted.
        layout(
                left,
                top,
                left + Metric.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT * 2 + Math.round(TextPaint.sCalculatorTrigonometricUnit.measureText(mText)),
                top + Metric.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT * 2 + (-TextPaint.sCalculatorTrigonometricUnit.getLatinAscent())
        );
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The paint is a shared static, so its colour is set right before each draw.
        TextPaint.sCalculatorTrigonometricUnit.setColor(Color.sTextSecondary);

        // The baseline sits at the indent plus the ascent height, so the tops of capital letters
        // start at the indent.
        canvas.drawText(mText, Metric.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT, Metric.CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT + (-TextPaint.sCalculatorTrigonometricUnit.getLatinAscent()), TextPaint.sCalculatorTrigonometricUnit);
    }
}
