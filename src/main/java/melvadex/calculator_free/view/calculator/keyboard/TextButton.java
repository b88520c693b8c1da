/*
 * A keyboard key that draws a centered label and carries the text it inserts, which can differ
 * from the label. Each size change recomputes the label position in onSizeChanged. Drawing uses
 * one of two shared paints, chosen by the primary flag.
 */
package melvadex.calculator_free.view.calculator.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.view.TextPaint;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.TextPaints;
import melvadex.calculator_free.view.calculator.Button;

@SuppressLint("ViewConstructor")
final class TextButton extends Button {
    private final String mText;
    private final String mTextToInsert;
    private final boolean mPrimary;
    private int mTextLeft;
    private int mTextBaseline;

    TextButton(
            final Context context,
            final String text, final String textToInsert,
            final boolean primary) {
        super(context);
        mText = text;
        mTextToInsert = textToInsert;
        mPrimary = primary;
    }

    String getTextToInsert() {
        return mTextToInsert;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final TextPaint textPaint = getTextPaint();
        // For centering, a width of 100 and a label 30 wide give a left of 35. The baseline is
        // placed by the same halving, using the Latin ascent.
        mTextLeft = Math.round((w - textPaint.measureText(mText)) * 0.5f);
        mTextBaseline = Math.round((h - textPaint.getLatinAscent()) * 0.5f);
    }

    @Override
    protected void drawContent(final Canvas canvas) {
        final TextPaint textPaint = getTextPaint();
        // The paint is shared by other buttons, so its color is set again on every draw.
        textPaint.setColor(Colors.sCalculatorActivityPrimaryText);
        canvas.drawText(mText, mTextLeft, mTextBaseline, textPaint);
    }

    private TextPaint getTextPaint() {
        return mPrimary ? TextPaints.sCalculatorPrimary : TextPaints.sCalculatorSecondary;
    }
}
