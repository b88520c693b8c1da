/*
 * A TextView configured from a custom TextPaint, with end ellipsizing and no scrollbars or
 * scrolling. Padding is treated as text padding: setTextPaint computes offsets from the font
 * metrics, which are added when padding is set and subtracted when it is read. Measurement shrinks
 * a non-exact width to the widest laid-out line. A press passes through unless it lands on a
 * clickable span, and hasHiddenLines reports truncation after layout.
 */
package melvadex.calculator_free.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class Label extends TextView {

    public static final int COMMON_AUTO_LINK_MASK =
            Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS;

    /**
     * Added to text padding to give view padding; both stay zero until setTextPaint computes them.
     */
    private int mTopPaddingOffset;
    private int mBottomPaddingOffset;

    private TextPaint mTextPaint;

    public Label(Context context) {
        this(context, null);
    }

    public Label(Context context, TextPaint textPaint) {
        super(context);

        setEllipsize(TextUtils.TruncateAt.END);
        setHorizontallyScrolling(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        if(textPaint != null)
            setTextPaint(textPaint);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // always request a new layout after the text changes
        if(! isLayoutRequested()) {
            requestLayout();
        }
    }

    public String getTextAsString(){
        return getText().toString();
    }

    public TextPaint getTextPaint() {
        return mTextPaint;
    }

    public void setTextPaint(@NonNull TextPaint textPaint) {
        mTextPaint = textPaint;

        // Text padding is read with the old offsets before they are recomputed and is applied
        // again at the end, so it survives a paint change.
        int textPaddingTop = getTextPaddingTop();
        int textPaddingBottom = getTextPaddingBottom();

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: a metrics.top of -12.3 and a latin ascent of 9 give -13 - 9 = -22; a
        // metrics.bottom of 3.2 gives a bottom offset of -4.
        mTopPaddingOffset = -(int) Math.ceil(-metrics.top) - textPaint.getLatinAscent();
        mBottomPaddingOffset = -(int) Math.ceil(metrics.bottom);

        // on API <= 19 line spacing is also added below the last line
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mBottomPaddingOffset -= textPaint.getLineSpacing();
        }

        setTypeface(textPaint.getTypeface());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        setLineSpacing(textPaint.getLineSpacing(), 1.0f);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setLetterSpacing(textPaint.getLetterSpacing());
        setTextColor(textPaint.getColor());
        setLinkTextColor(textPaint.getColor());

        // correcting padding to text padding
        setTextPadding(getPaddingLeft(), textPaddingTop, getPaddingRight(), textPaddingBottom);
    }

    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // One allowed line or fewer also switches the view to single-line mode.
        if (maxLines < 2) {
            setSingleLine();
        }
    }

    public void setCommonAutoLinkMask() {
        setAutoLinkMask(COMMON_AUTO_LINK_MASK);
        // Setting the current text again makes the new auto-link mask apply to text already shown.
        setText(getText());
    }

    // sets padding measured from the text bounds, adding the font padding offsets,
    // e.g. to align two labels with different font sizes
    public void setTextPadding(int left, int top, int right, int bottom) {
        setPadding(left, top + mTopPaddingOffset, right, bottom + mBottomPaddingOffset);
    }

    /**
     * The inverse of setTextPadding: with a top offset of -22, setTextPadding with top 4 stores
     * -18, and this returns -18 - (-22) = 4.
     */
    public int getTextPaddingTop(){
        return getPaddingTop() - mTopPaddingOffset;
    }

    public int getTextPaddingBottom(){
        return getPaddingBottom() - mBottomPaddingOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();

        // An exact width is kept as given. Otherwise the width becomes the widest line plus the
        // compound paddings; for example, lines of 120.4 and 98 px with 8 px on each side give 121
        // + 16 = 137.
        if(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY || layout == null)
            return;

        float maxLineWidth = 0;
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            float lineWidth = layout.getLineWidth(i);
            if(maxLineWidth < lineWidth)
                maxLineWidth = lineWidth;
        }

        setMeasuredDimension((int)Math.ceil(maxLineWidth) +
                getCompoundPaddingLeft() +
                getCompoundPaddingRight(),
                getMeasuredHeight()
        );
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // A label that is neither clickable nor long-clickable never consumes touches, so they
        // reach parent views.
        if(!isClickable() && !isLongClickable()) {
            return false;
        }

        // Without a click listener, a down press is taken only when the text is a SpannableString
        // and a ClickableSpan covers the character under the finger. Returning false otherwise
        // leaves the gesture to parent views.
        if( event.getActionMasked() == MotionEvent.ACTION_DOWN &&
            !hasOnClickListeners()){
            CharSequence text = getText();
            if(!(text instanceof SpannableString))
                return false;

            int index = indexOfCharacter(Math.round(event.getX()), Math.round(event.getY()));
            if(index < 0) return false;

            SpannableString spannedText = (SpannableString) text;
            ClickableSpan[] spans = spannedText.getSpans(
                    0,
                    text.length(),
                    ClickableSpan.class
            );
            for (ClickableSpan span : spans) {
                int spanStart = spannedText.getSpanStart(span);
                int spanEnd = spannedText.getSpanEnd(span);

                // The span end is exclusive, so a character at spanEnd lies outside the span.
                if(spanStart <= index && spanEnd > index) {
                    return super.onTouchEvent(event);
                }
            }
            return false;
        }
        return super.onTouchEvent(event);
    }

    // return -1 if no character under given x, y coordinates
    private int indexOfCharacter(int x, int y) {
        Layout layout = getLayout();

        if(layout == null)
            return -1;

        y -= getCompoundPaddingTop();

        int lineCount = layout.getLineCount();
        if(lineCount == 0 || y < layout.getLineTop(0) || y >= layout.getLineBottom(lineCount - 1))
            return -1;

        x -= getCompoundPaddingLeft();

        int lineNumber = layout.getLineForVertical(y);
        if(x < layout.getLineLeft(lineNumber) || x >= layout.getLineRight(lineNumber))
            return -1;

        int lineStart = layout.getLineStart(lineNumber);
        int lineEnd = layout.getLineEnd(lineNumber);

        int low = lineStart;
        int high = lineEnd;
        // A binary search for the last offset on the line whose horizontal position is left of x;
        // for example, if x falls between the starts of offsets 14 and 15, low ends at 14.
        while (high - low > 1) {
            int i = (high + low) / 2;

            if(layout.getPrimaryHorizontal(i) < x){
                low = i;
            } else {
                high = i;
            }
        }

        return low;
    }

    /**
     * The empty body means scroll requests made through scrollTo, including those TextView makes
     * itself, leave the text in place.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    public boolean hasHiddenLines() {
        Layout layout = getLayout();

        if (layout == null) {
            throw new IllegalStateException();
        }

        // if max lines exceeded result is more than 0
        int hiddenLinesCount = layout.getLineCount() - getMaxLines();
        if(hiddenLinesCount > 0) {
            return true;
        }

        // if one of lines was ellipsized result is more than 0
        for (int lineNumber = layout.getLineCount() - 1; lineNumber >= 0; lineNumber--) {
            int ellipsisCount = layout.getEllipsisCount(lineNumber);
            if (ellipsisCount > 0) {
                return true;
            }
        }
        return false;
    }
}
