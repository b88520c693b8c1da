/*
 * Flat button for one dialog action, taking its label and click handler from the Action.
 */
package melvadex.calculator_free.common.view.dialog;

import android.content.Context;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.view.FlatButton;

final class Button extends FlatButton {

    Button(Context context, Action action) {
        super(context);
        setText(action.getText());
        setOnClickListener(action.getOnClickListener());
    }

    /**
     * Overrides the base button's text color with the shared dialog button color.
     */
    protected int getTextColor() {
        return Color.sDialogButtonText;
    }
}
