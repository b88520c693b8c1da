/*
 * Base for the single-line, right-aligned display fields, sized and styled from a supplied
 * TextPaint. layout() applies the paint's text size, computes a top padding from the parent's
 * height and the font metrics, and lays the field out at least as wide as its parent. setWidth()
 * resizes after text changes and shifts the parent's scroll by the width difference. The selection
 * getters fall back so they never return negative values.
 */
package melvadex.calculator_free.view.calculator.display;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import melvadex.calculator_free.common.view.TextField;
import melvadex.calculator_free.common.view.TextPaint;
import melvadex.calculator_free.resource.Metrics;

abstract class DisplayText extends TextField {

    private final TextPaint mTextPaint;

    DisplayText(Context context, TextPaint textPaint) {
        super(context);

        // Kept so that layout() can re-read the paint's text size and metrics each time it runs.
        mTextPaint = textPaint;

        // Set parameters.
        setTypeface(mTextPaint.getTypeface());
        setGravity(Gravity.RIGHT);
        setHorizontallyScrolling(false);
        setSingleLine(true);
        setHint(null);
    }

    final void layout() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextPaint.getTextSize());

        int baselineMinusCenter = mTextPaint.getLatinAscent();
        int paddingTop = (int) Math.floor(mTextPaint.getFontMetrics().top) - baselineMinusCenter;

        // The parent must already be laid out, because both its height and its width are read
        // here.
        View parent = (View) getParent();
        paddingTop = Math.max(0, Math.round((parent.getHeight() + baselineMinusCenter) * 0.5f) + paddingTop);
        // The same horizontal indent is used on both sides and is also counted twice in
        // calculateWidth, so text never touches either edge.
        setPadding(Metrics.CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT, paddingTop,
                Metrics.CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT, 0);

        // Layout to set new padding.
        layout(0, 0, calculateWidth(parent), parent.getHeight());
    }

    public final void setWidth() {
        // Get view parent's width and height to set view's content.
        View parent = (View) getParent();
        int newWidth = calculateWidth(parent);
        // The old width is read before the re-layout so the parent can scroll by the growth. For
        // example, text growing from 300 to 340 px moves the scroll 40 px right, keeping the
        // visible right end in place.
        int oldWidth = getWidth();

        // Set new size.
        layout(0, 0, newWidth, parent.getHeight());

        // Save parent view scroll.
        parent.scrollTo(parent.getScrollX() + (newWidth - oldWidth), 0);
    }

    private int calculateWidth(View parent) {
        // Measured text width, rounded up, plus both indents and one spare pixel; the result is
        // never narrower than the parent.
        return Math.max(parent.getWidth(),
                (int) Math.ceil(getPaint().measureText(getText().toString())) +
                        Metrics.CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT * 2 + 1);
    }

    @Override
    public int getSelectionStart() {
        int selection = super.getSelectionStart();

        // A missing start falls back to the end, then to the text length, so callers get a caret
        // at the end instead of -1.
        if (selection < 0){
            selection = super.getSelectionEnd();

            if (selection < 0) selection = length();
        }

        return selection;
    }

    @Override
    public int getSelectionEnd() {
        int selection = super.getSelectionEnd();

        // Mirrors getSelectionStart: a missing end falls back to the start, then to the text
        // length.
        if (selection < 0){
            selection = super.getSelectionStart();

            if (selection < 0) selection = length();
        }

        return selection;
    }
}
