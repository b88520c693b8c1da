/*
 * Base class for the single-line, right-aligned text fields of the calculator display, styled from
 * a shared TextPaint. layout() sets the text size and a top padding worked out from the paint's
 * font metrics and the parent's height, then places the view at least as wide as the parent.
 * setWidth() recomputes that width after the text changes and moves the parent's scroll by the
 * same amount, so the right end stays in place. Both methods cast getParent() to View, so the view
 * must already be attached.
 */
package melvadex.calculator_free.specific.screen.calculator.display;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.resource.TextPaint;
import melvadex.calculator_free.common.view.EditText;

abstract class DisplayText extends EditText {
    private final TextPaint mTextPaint;

    DisplayText(TextPaint textPaint) {
        super();

        mTextPaint = textPaint;

        setTypeface(mTextPaint.getTypeface());
        setGravity(Gravity.RIGHT);
        setHorizontallyScrolling(false);
        setSingleLine(true);
    }

    final void layout() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextPaint.getTextSize());

        int textVerticalOffset = mTextPaint.getLatinAscent();
        // The font's top metric, rounded down, minus the Latin ascent; both are negative, so
        // baselineY is usually a small negative value.
        int baselineY = (int) Math.floor(mTextPaint.getFontMetrics().top) - textVerticalOffset;
        View parent = (View) getParent();
        // Example: top -40, ascent -30, parent height 100 gives baselineY -10 and padding round(70
        // × 0.5) - 10 = 25. Clamping to 0 covers tall fonts in a short parent.
        int paddingTop = Math.max(0, Math.round((parent.getHeight() + textVerticalOffset) * 0.5f) + baselineY);
        setPadding(Metric.CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT, paddingTop, Metric.CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT, 0);

        layout(0, 0, calculateWidth(parent), parent.getHeight());
    }

    public final void setWidth() {
        View parent = (View) getParent();
        int newWidth = calculateWidth(parent);
        int oldWidth = getWidth();

        layout(0, 0, newWidth, parent.getHeight());
        // If the width grows from 500 to 540, the parent scrolls 40 further right, so the visible
        // right end does not move.
        parent.scrollTo(parent.getScrollX() + (newWidth - oldWidth), 0);
    }

    private int calculateWidth(View parent) {
        // Width is the measured text rounded up, plus the indent on both sides, plus one pixel. It
        // is never less than the parent, so short text still lines up against the right edge.
        return Math.max(parent.getWidth(), (int) Math.ceil(getPaint().measureText(getText().toString())) + Metric.CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT * 2 + 1);
    }
}
