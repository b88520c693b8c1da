/*
 * An EditText with a transparent background, a default hint and a cursor tinted to the text color.
 * setTextPaint copies a custom TextPaint's typeface, size, spacing and color onto the field. It
 * also computes padding offsets, so padding given to setTextPadding is measured from the top of
 * capital Latin letters and from the baseline rather than from the font's full top and bottom. The
 * cursor tint writes private TextView fields that are looked up once by reflection, and it does
 * nothing when they are not found. The class also offers a back-key hook that runs before the
 * input method, and helpers that show or hide the soft keyboard.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import melvadex.calculator_free.R;

import java.lang.reflect.Field;

/**
 * Текстовое поле.
 * Устанавливает цвет курсора такой же, как и цвет текста.
 */

public class TextField extends EditText {

    /**
     * The three fields are set together or left null together, so checking one of them covers the
     * others.
     */
    private static Field sEditorField;
    private static Field sCursorDrawableField;
    private static Field sCursorDrawableResourceField;
    static {
        boolean error = false;
        Field cursorDrawableResourceField = null;
        Field editorField = null;
        Field cursorDrawableField = null;
        // Any exception during the lookup leaves all three null, and the cursor tint is skipped
        // from then on.
        try {
            cursorDrawableResourceField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableResourceField.setAccessible(true);
            editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            // This field is looked up on the declared type of mEditor, not on TextView.
            cursorDrawableField = editorField.getType().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
        } catch (Exception ignore) {
            error = true;
        }
        if (error) {
            sEditorField = null;
            sCursorDrawableField = null;
            sCursorDrawableResourceField = null;
        } else {
            sEditorField = editorField;
            sCursorDrawableField = cursorDrawableField;
            sCursorDrawableResourceField = cursorDrawableResourceField;
        }
    }

    /**
     * Offered the back key's release before the input method; returning true marks the key as
     * consumed.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    /**
     * Null until setTextPaint runs; the offsets below then stay 0, so text padding equals the real
     * padding.
     */
    private TextPaint mTextPaint;
    /**
     * Added to the caller's top text padding to get the real padding; it is usually negative.
     */
    private int mTopPaddingOffset;
    private int mBottomPaddingOffset;
    private OnBackPressedListener mOnBackPressedListener;

    public TextField(Context context) {
        this(context, null, null);
    }

    public TextField(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public TextField(Context context, TextPaint paint) {
        this(context, null, paint);
    }

    public TextField(Context context, AttributeSet attrs, TextPaint paint) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        CharSequence hint = getHint();
        // A hint set from XML is kept; only a missing or empty hint is replaced.
        if (hint == null || hint.length() < 1) {
            setHint(R.string.text_field_hint_default);
        }
        if (paint != null) {
            setTextPaint(paint);
        }
    }

    public TextPaint getTextPaint() {
        return mTextPaint;
    }

    public void setTextPaint(@NonNull TextPaint textPaint) {
        mTextPaint = textPaint;

        // text padding is read before the offsets change and applied again afterwards
        int topPadding = getTextPaddingTop();
        int bottomPadding = getTextPaddingBottom();

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // With top -30 and Latin ascent -20, the offset is -30 + 20 = -10, which takes the ten
        // pixels above the capitals out of the padding.
        mTopPaddingOffset = -(int) Math.ceil(-metrics.top) - textPaint.getLatinAscent();
        // Takes the glyph area below the baseline out of the bottom padding, e.g. bottom 7.4 gives
        // -8.
        mBottomPaddingOffset = -(int) Math.ceil(metrics.bottom);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mBottomPaddingOffset -= textPaint.getLineSpacing();
        }
        setTypeface(textPaint.getTypeface());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        setLineSpacing(textPaint.getLineSpacing(), 1.0f);
        // setLetterSpacing exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(textPaint.getLetterSpacing());
        }
        // Goes through the overridden setTextColor, so the cursor is tinted again as well.
        setTextColor(textPaint.getColor());
        setLinkTextColor(textPaint.getColor());
        // Applies the earlier text padding again through the new offsets; left and right have no
        // offsets and pass through unchanged.
        setTextPadding(getPaddingLeft(), topPadding, getPaddingRight(), bottomPadding);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        setCursorColor(color);
    }

    private void setCursorColor(int color) {
        if (sCursorDrawableField == null)
            return;
        try {
            // Reads the cursor resource id back from the private field, loads a fresh drawable and
            // tints it with SRC_IN, so the drawable keeps its shape and takes the new color.
            int resource = sCursorDrawableResourceField.getInt(this);
            Drawable drawable = getDrawable(resource);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // The editor holds an array of cursor drawables; both slots get the same tinted
            // drawable.
            Drawable[] drawables = {drawable, drawable};
            sCursorDrawableField.set(sEditorField.get(this), drawables);
        } catch (Exception ignore) {
        }
    }

    private Drawable getDrawable(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return getContext().getResources().getDrawable(id);
        return getContext().getDrawable(id);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        // A top text padding of 16 with an offset of -10 sets a real top padding of 6.
        super.setPadding(left, top + mTopPaddingOffset, right, bottom + mBottomPaddingOffset);
    }

    public int getTextPaddingTop() {
        // Reverses setTextPadding: a real padding of 6 with offset -10 reads back as 16.
        return super.getPaddingTop() - mTopPaddingOffset;
    }

    public int getTextPaddingBottom() {
        return super.getPaddingBottom() - mBottomPaddingOffset;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    public void requestFocusAndShowKeyboard() {
        requestFocus();
        // Places the cursor after the last character before asking for the keyboard.
        setSelection(length());
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this, 0);
    }

    public void clearFocusAndHideKeyboard() {
        clearFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean consumed = super.onKeyPreIme(keyCode, event);
        // Only the back key's release is offered to the listener, and the listener can only change
        // the superclass result to true.
        if (mOnBackPressedListener != null && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (mOnBackPressedListener.onBackPressed()) {
                consumed = true;
            }
        }
        return consumed;
    }
}
