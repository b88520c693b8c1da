/*
 * Extends the platform EditText so that setting the text color also tints the cursor, and adds
 * helpers that move focus in or out and show or hide the soft keyboard. Every instance takes the
 * App instance as its context. The cursor tint reads the cursor drawable's resource id through
 * reflection, tints that drawable, then writes it back into a private field. Any reflection
 * failure is swallowed, which leaves the text color applied but the cursor untinted.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import melvadex.calculator_free.App;

import java.lang.reflect.Field;

/**
 * An improved implementation of standard android {@link android.widget.EditText} view.
 */

public class EditText extends android.widget.EditText {

    public EditText() {
        super(App.getInstance());
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // Runs after the super call, so the text color is already set even if tinting the cursor
        // fails.
        setCursorColor(color);
    }

    // Tints the cursor drawable through reflection on TextView's private fields.
    private void setCursorColor(final @ColorInt int color) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            Drawable drawable = getDrawable(field.getInt(this));
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                Class clazz = TextView.class;
                Object target = this;
                // From Jelly Bean on, the cursor drawable field is read from the object held in
                // mEditor, so the target and class switch to that object and its runtime class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    field = TextView.class.getDeclaredField("mEditor");
                    field.setAccessible(true);
                    target = field.get(this);
                    clazz = target.getClass();
                }
                field = clazz.getDeclaredField("mCursorDrawable");
                field.setAccessible(true);
                // The same tinted drawable fills both slots of the array.
                field.set(target, new Drawable[]{drawable, drawable});
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("deprecation")
    private static Drawable getDrawable(final int id) {
        // Context.getDrawable(int) exists only from Lollipop, so older versions go through the
        // deprecated Resources call.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?
                App.getInstance().getResources().getDrawable(id) :
                App.getInstance().getDrawable(id);
    }

    public void requestFocusAndShowKeyboard() {
        requestFocus();
        // Selecting at length() puts the cursor after the last character; for text "12" that is
        // index 2.
        setSelection(length());
        ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);

    }

    public void clearFocusAndHideKeyboard() {
        clearFocus();
        ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);

    }
}
