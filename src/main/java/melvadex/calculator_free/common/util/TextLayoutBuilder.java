/*
 * Builds a StaticLayout for a string from a paint, a maximum width and a maximum line count, and
 * cuts the last visible line with an end ellipsis. The static initializer looks up, once per class
 * load, a non-public StaticLayout constructor that accepts text direction, ellipsizing and a line
 * limit. build uses that constructor when it was found and otherwise falls back to the public one.
 * The setters can be chained, and setPaint must be called before build because build reads the
 * paint's line height.
 */
package melvadex.calculator_free.common.util;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class TextLayoutBuilder {

    private static final String TEXT_DIRECTIONS_CLASS_NAME = "android.text.TextDirectionHeuristics";
    private static final String TEXT_DIRECTION_CLASS_NAME = "android.text.TextDirectionHeuristic";
    private static final String TEXT_DIRECTION_FROM_LEFT_TO_RIGHT = "FIRSTSTRONG_LTR";

    /**
     * Both statics are null when the reflective lookup failed.
     */
    private static Constructor<StaticLayout> sConstructor;
    private static Object sTextDirection;

    private String mText;
    private melvadex.calculator_free.common.view.TextPaint mPaint;
    private int mMaxWidth;
    private int mMaxLineCount;

    // looks up the hidden StaticLayout constructor that supports a maximum line count
    static {
        boolean success = true;
        Constructor<StaticLayout> tempConstructor = null;
        Object tempTextDirection = null;
        try {
            Class<?> textDirectionClass;

            // Below API 18 the text direction classes are not in the public SDK, so they are
            // loaded by name and FIRSTSTRONG_LTR is read from a static field; from API 18 on they
            // are used directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ClassLoader loader = TextLayoutBuilder.class.getClassLoader();
                textDirectionClass = loader.loadClass(TEXT_DIRECTION_CLASS_NAME);
                Class<?> textDirectionsClass = loader.loadClass(TEXT_DIRECTIONS_CLASS_NAME);
                tempTextDirection = textDirectionsClass.getField(TEXT_DIRECTION_FROM_LEFT_TO_RIGHT).get(textDirectionsClass);
            } else {
                textDirectionClass = TextDirectionHeuristic.class;
                tempTextDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            }

            // Parameters in order: text, start, end, paint, width, alignment, text direction,
            // spacing multiplier, spacing add, include padding, ellipsize mode, ellipsized width
            // and maximum line count.
            tempConstructor = StaticLayout.class.getDeclaredConstructor(CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                    Layout.Alignment.class, textDirectionClass, float.class, float.class, boolean.class, TextUtils.TruncateAt.class,
                    int.class, int.class);
            tempConstructor.setAccessible(true);
        } catch (Exception ex) {
            success = false;
        }

        if (!success) {
            sConstructor = null;
            sTextDirection = null;
        } else {
            sConstructor = tempConstructor;
            sTextDirection = tempTextDirection;
        }
    }

    public TextLayoutBuilder() {
        mText = null;
        mPaint = null;
        // Integer.MAX_VALUE for the width and the line count means no limit until a setter is
        // called.
        mMaxWidth = Integer.MAX_VALUE;
        mMaxLineCount = Integer.MAX_VALUE;
    }

    public TextLayoutBuilder setText(String text) {
        mText = text;
        return this;
    }

    public TextLayoutBuilder setPaint(melvadex.calculator_free.common.view.TextPaint paint) {
        mPaint = paint;
        return this;
    }

    public TextLayoutBuilder setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public TextLayoutBuilder setMaxLineCount(int lineCount) {
        mMaxLineCount = lineCount;
        return this;
    }

    public StaticLayout build() {
        // Null text is replaced by the empty string, and the replacement stays stored in the
        // builder.
        if (mText == null) {
            mText = "";
        }

        StaticLayout layout = null;
        if (sConstructor != null) {
            try {
                // A spacing multiplier of 0 with the line height as spacing add makes each line
                // exactly the paint's line height tall. The ellipsized width equals the layout
                // width.
                layout = sConstructor.newInstance(mText, 0, mText.length(), mPaint, mMaxWidth, Layout.Alignment.ALIGN_NORMAL,
                        sTextDirection, 0, mPaint.getLineHeight(), false, TextUtils.TruncateAt.END, mMaxWidth, mMaxLineCount);
            } catch (Exception ex) {
                layout = null;
            }
        }
        if (layout == null) {
            // The public constructor takes no line limit or ellipsis, so in this path the text
            // wraps onto as many lines as it needs.
            layout = new StaticLayout(mText, mPaint, mMaxWidth, Layout.Alignment.ALIGN_NORMAL, 0, mPaint.getLineHeight(), false);
        }

        return layout;
    }

}
