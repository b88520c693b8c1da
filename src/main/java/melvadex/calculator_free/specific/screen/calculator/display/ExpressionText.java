/*
 * The editable expression field of the display. Touches are reported to the callback and then
 * passed on. Context-menu cut and paste are intercepted so that the edited range is reformatted
 * and the width refreshed. handleChanges is the shared path: ExpressionFormatter reformats the
 * given range, then DisplayText.setWidth resizes the field and scrolls it. Code that edits the
 * text directly calls handleChanges with the position of the change.
 */
package melvadex.calculator_free.specific.screen.calculator.display;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.TextPaint;
import melvadex.calculator_free.specific.screen.calculator.util.ExpressionFormatter;
import melvadex.calculator_free.specific.screen.calculator.util.SelectionCorrector;
import melvadex.calculator_free.util.formatter.Selection;

public final class ExpressionText extends DisplayText {
    private final Callback mCallback;

    private final ExpressionFormatter mFormatter = new ExpressionFormatter(this);

    ExpressionText(Callback callback) {
        super(TextPaint.sCalculatorSecondary);

        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                callback.onTouch();
                // Returning false lets EditText still handle the touch, so cursor placement and
                // selection work as normal.
                return false;
            }
        });

        mCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed;
        if (id == android.R.id.cut || id == android.R.id.paste) {
            int lengthBeforeHandlingChanges = length();
            // The selection is corrected before the platform cuts or pastes, so the operation acts
            // on the corrected range and not on the raw one.
            Selection selectionBeforeHandlingChanges = SelectionCorrector.correct(this);
            int copySelectionStart = selectionBeforeHandlingChanges.getStart();
            int copySelectionEnd = selectionBeforeHandlingChanges.getEnd();
            setSelection(copySelectionStart, copySelectionEnd);

            super.onTextContextMenuItem(id);

            if (id == android.R.id.cut) {
                // After a cut, the removed range shrinks to its start, so only that point is
                // reformatted.
                handleChanges(copySelectionStart);
            } else {
                // The end of a paste is the old end plus the change in length. Example: selection
                // 3..5 in 10 chars, a 4-char paste gives length 12 and end 2 + 5 = 7, i.e. 3 + 4.
                handleChanges(copySelectionStart, (length() - lengthBeforeHandlingChanges) + copySelectionEnd);
            }

            mCallback.onCutOrPaste();

            // Cut and paste are always reported as handled, whatever the platform call returned.
            consumed = true;
        } else {
            consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }

    /**
     * A single position is treated as an empty range starting and ending there.
     */
    public void handleChanges(int changeStart) {
        handleChanges(changeStart, changeStart);
    }

    public void handleChanges(int changeViewportStart, int changeViewportEnd) {
        mFormatter.format(changeViewportStart, changeViewportEnd);
        setWidth();
    }

    interface Callback {
        void onTouch();

        void onCutOrPaste();
    }
}
