/*
 * Lays out text in a StaticLayout at a fixed width, with each line exactly one TextPaint line
 * height tall. It measures and draws the text from the top of the capital letters of the first
 * line.
 */
package melvadex.calculator_free.common.view;

import android.graphics.Canvas;
import android.text.StaticLayout;

public class TextLayout extends StaticLayout {

    private final TextPaint mTextPaint;

    public TextLayout(CharSequence text,
                      TextPaint textPaint, int width) {
        // A spacing multiplier of 0 cancels the font's natural line height, so the added line
        // height alone sets the height of each line.
        super(text, textPaint, width, Alignment.ALIGN_NORMAL, 0, textPaint.getLineHeight(), false);
        mTextPaint = textPaint;
    }

    public TextLayout setWidth(int width) {
        // A StaticLayout cannot change width, so a new one is built from the same text and paint.
        return new TextLayout(getText(), mTextPaint, width);
    }

    public int getMeasuredWidth() {
        // ширина самой длинной строки
        int count = getLineCount();
        float maxWidth = 0f;
        for (int i = 0; i < count; i++) {
            float lineWidth = getLineWidth(i);
            if (maxWidth < lineWidth) {
                maxWidth = lineWidth;
            }
        }
        // Rounds the widest line up, e.g. lines of 40.2 and 57.6 give 58; a layout with no lines
        // gives 0.
        return (int) Math.ceil(maxWidth);
    }

    public int getHeightWithSpacing() {
        // Line count times the spacing passed in the constructor, e.g. 3 lines of 42 give 126.
        return getLineCount() * (int)getSpacingAdd();
    }

    public int getHeightWithoutDescent() {
        // The last line's baseline, measured from the capital-letter top of the first line.
        return getLineBaseline(getLineCount() - 1) - mTextPaint.getDistanceBetweenAscentAndLatinAscent();
    }

    public void draw(float x, float y, Canvas canvas) {
        // y is the top of the latin capital letters of the first line
        canvas.save();
        canvas.translate(x, y - mTextPaint.getDistanceBetweenAscentAndLatinAscent());
        draw(canvas);
        canvas.restore();
    }

}
