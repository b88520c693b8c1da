/*
 * Adds integer metrics based on the letter E to the platform text paint: its height above the
 * baseline, the depth of g below it, the gap between the font ascent and the top of the capitals,
 * and a line height built from the descent. All of them are computed in setTextSize, so they
 * follow every size set through it.
 */
package melvadex.calculator_free.common.view;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;

import melvadex.calculator_free.common.util.Device;

/**
 * Дополнительно к предоставляемой функционалитии возможность получить
 * высоту прописных латинских букв.
 * <p>
 * Также, для того чтобы была возможность встать от базовой линии строки на позицию совпадающую
 * с ровным расстоянием от вершины строки, добавлено поле mSpacingFromBaseline.
 */

public class TextPaint extends android.text.TextPaint {

    private int mLatinAscent;
    private int mLatinDescent;
    private int mLatinTopIndent;
    private int mLineHeight;
    private int mLineSpacing;
    private int mSpacingFromBaseline;

    public TextPaint(Typeface typeface) {
        setTypeface(typeface);
        setAntiAlias(true);
    }

    public TextPaint(Typeface typeface, int fontSize, float letterSpacing) {
        this(typeface, fontSize, letterSpacing, true, 0);
    }

    public TextPaint(Typeface typeface, int fontSize, float letterSpacing, int colorHex) {
        this(typeface, fontSize, letterSpacing, true, colorHex);
    }

    public TextPaint(Typeface typeface, int fontSize, float letterSpacing, boolean fontSizeSP, int colorHex) {
        this(typeface);
        // fontSizeSP picks Device.SP or Device.DP as the multiplier for the size.
        float size = fontSize * (fontSizeSP ? Device.SP : Device.DP);
        setTextSize(size);
        setColor(colorHex);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Paint letter spacing is in ems, so dividing by the size converts it: 2 at size 16
            // gives 0.125 em.
            setLetterSpacing(letterSpacing / fontSize);
        }
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
        Rect bounds = new Rect();
        String text = "E";
        getTextBounds(text, 0, text.length(), bounds);
        // Negative, like ascent(): an E that is 20 pixels tall gives -20.
        mLatinAscent = -bounds.height();
        text = "Eg";
        getTextBounds(text, 0, text.length(), bounds);
        // Eg spans from the top of E to the bottom of g, so adding the negative height of E leaves
        // the descender depth: 27 - 20 = 7.
        mLatinDescent = bounds.height() + mLatinAscent;
        // Ascent -28 and Latin ascent -20 give an indent of 8.
        mLatinTopIndent = Math.round(mLatinAscent - ascent());
        // Twice the descent, e.g. 7 gives 14; the line height adds the ascent's size to it, 14 +
        // 28 = 42.
        mSpacingFromBaseline = Math.round(descent() * 2);
        mLineHeight = Math.round(mSpacingFromBaseline - ascent());
        // getFontMetricsInt(null) returns the font's recommended line spacing, so this is the
        // extra needed to reach the line height, e.g. 42 - 33 = 9.
        mLineSpacing = mLineHeight - getFontMetricsInt(null);
    }

    public int getLatinAscent() {
        return mLatinAscent;
    }

    public int getLatinDescent() {
        return mLatinDescent;
    }

    public int getDistanceBetweenAscentAndLatinAscent() {
        return mLatinTopIndent;
    }

    public int getSpacingFromBaseLine() {
        return mSpacingFromBaseline;
    }

    public int getLineHeight() {
        return mLineHeight;
    }

    public int getLineSpacing() {
        return mLineSpacing;
    }

}
