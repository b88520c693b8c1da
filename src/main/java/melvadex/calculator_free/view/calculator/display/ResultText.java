/*
 * Read-only result field, disabled and unfocusable, whose validity flag picks between primary and
 * invalid text colors.
 */
package melvadex.calculator_free.view.calculator.display;

import android.content.Context;

import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.TextPaints;

public final class ResultText extends DisplayText {

    private boolean mValid;

    ResultText(Context context) {
        super(context, TextPaints.sCalculatorSecondary);

        setEnabled(false);
        setFocusable(false);
    }

    public boolean isValid() {
        return mValid;
    }

    public void setValid(boolean valid) {
        // Only stores the flag; the text color changes the next time setTextColor() is called.
        mValid = valid;
    }

    public void setTextColor() {
        setTextColor(mValid
                ? Colors.sCalculatorActivityPrimaryText
                : Colors.sCalculatorActivityInvalidResultText);
    }
}
