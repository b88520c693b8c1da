/*
 * Editable expression field. Every change is passed to an ExpressionFormatter bound to this view,
 * after which the field resizes through setWidth. Cut and paste are intercepted:
 * SelectionCorrector adjusts the selection first, the platform action runs, and the new caret
 * range is computed from the change in length. The owner is then notified through Callback.
 * Touches are reported to the owner and still receive the default handling.
 */
package melvadex.calculator_free.view.calculator.display;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.resource.TextPaints;
import melvadex.calculator_free.util.formatter.ExpressionFormatter;
import melvadex.calculator_free.util.formatter.Selection;
import melvadex.calculator_free.util.formatter.SelectionCorrector;

public final class ExpressionText extends DisplayText {

    interface Callback {

        void onTouch();

        void onCutOrPaste();
    }

    /**
     * Built with this view during field initialization, before the constructor body runs.
     */
    private final ExpressionFormatter mFormatter = new ExpressionFormatter(this);
    private final Callback mCallback;

    ExpressionText(Context context, final Callback callback) {
        super(context, TextPaints.sCalculatorSecondary);

        // Set text type flags. The following flags are set:
        // TYPE_CLASS_TEXT - class of normal text;
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS - no dictionary suggestions.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                callback.onTouch();
                // Returning false keeps normal caret placement and selection working after the
                // owner is notified.
                return false;
            }
        });

        mCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        if (id == android.R.id.cut || id == android.R.id.paste) {
            // Captured before the action so that paste can work out how many characters it added.
            int lengthBeforeDeletion = length();

            // Correct selection.
            Selection selection = SelectionCorrector.correct(this);
            int start = selection.getStart();
            int end = selection.getEnd();
            // The corrected range replaces the user's selection, so cut and paste act on that
            // range.
            setSelection(start, end);

            // Call the action.
            super.onTextContextMenuItem(id);

            if (id == android.R.id.cut) {
                // After a cut, the caret collapses to the start of the removed range.
                handleChanges(start);
            }
            else {
                // The end is shifted by the change in length. For example, pasting 5 characters
                // over the selection 3..5 adds 3 characters, so the formatter receives 3..8.
                handleChanges(start, end + (length() - lengthBeforeDeletion));
            }

            // Notify the callback about the action.
            mCallback.onCutOrPaste();

            // Returns true once the intercepted action has run, without reporting whether the
            // platform action changed anything.
            return true;
        }

        // Other menu actions, such as copy, are not formatted and not reported.
        return super.onTextContextMenuItem(id);
    }

    public void handleChanges(int selectionPosition) {
        handleChanges(selectionPosition, selectionPosition);
    }

    /**
     * Formatting comes first, so setWidth measures the formatted text.
     */
    public void handleChanges(int newSelectionStart, int newSelectionEnd) {
        mFormatter.format(newSelectionStart, newSelectionEnd);

        setWidth();
    }
}
