/*
 * Single-line toolbar search input that turns three kinds of input into callbacks: every text
 * change, an Enter editor action without Shift, and a completed Back key press. Each callback goes
 * to one listener at most, held in a nullable field that its setter can replace or clear at any
 * time. While a listener is unset, the matching input keeps the default TextView behaviour.
 */
package melvadex.calculator_free.common.view.toolbar.search;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.TextField;

public final class ToolbarSearchTextField extends TextField {
    @Nullable
    private OnSearchTextChangedListener mOnTextChangedListener;
    @Nullable
    private OnSearchEnterKeyListener mOnEnterKeyListener;
    @Nullable
    private OnSearchBackKeyListener mOnBackKeyListener;

    /**
     * Package-private, so instances are built only inside this package. The text paint, hint color
     * and vertical padding come from the shared resource classes.
     */
    ToolbarSearchTextField(Context context) {
        super(context, TextPaints.sToolbarSearch);

        setSingleLine(true);

        setHintTextColor(Colors.sToolbarSearchInputHintText);
        setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE |
                InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        setTextPadding(0, Metrics.TOOLBAR_TITLE_TEXT_VERTICAL_INDENT, 0,
                Metrics.TOOLBAR_TITLE_TEXT_VERTICAL_INDENT);

        // The event is null when the action comes from the soft keyboard, so only a physical key
        // event can carry Shift. Returning false when no listener is set or Shift is held leaves
        // the action to default handling. Returning true marks it consumed.
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mOnEnterKeyListener == null ||
                        event != null && event.isShiftPressed()) {
                    return false;
                } else {
                    mOnEnterKeyListener.onSearchEnterKey();
                    return true;
                }
            }
        });
    }

    public void setOnTextChangedListener(@Nullable OnSearchTextChangedListener
                                                 onTextChangedListener) {
        mOnTextChangedListener = onTextChangedListener;
    }

    public void setOnEnterKeyListener(@Nullable OnSearchEnterKeyListener onEnterKeyListener) {
        mOnEnterKeyListener = onEnterKeyListener;
    }

    public void setOnBackKeyListener(@Nullable OnSearchBackKeyListener onBackKeyListener) {
        mOnBackKeyListener = onBackKeyListener;
    }

    /**
     * Sees Back before the input method does, so with a listener set the press reaches the
     * listener instead of only hiding the keyboard.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (mOnBackKeyListener == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEventPreIme(event);
        } else {
            int action = event.getAction();
            // The first down is tracked and consumed. Auto-repeated downs, with a repeat count
            // above zero, fall through to super.
            if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                return true;
            } else if (action == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    // handleUpEvent marks the up event as tracking only if its down was tracked
                    // here. A Back press that began elsewhere or was canceled therefore goes to
                    // super instead of the listener.
                    state.handleUpEvent(event);
                }

                if (event.isTracking() && !event.isCanceled()) {
                    mOnBackKeyListener.onSearchBackKey();
                    return true;
                }
            }

            return super.dispatchKeyEventPreIme(event);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Runs for every edit, including programmatic ones such as the clear button emptying the
        // text. The null check also covers changes made before any listener is set.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (mOnTextChangedListener != null) {
            mOnTextChangedListener.onSearchTextChanged();
        }
    }
}
