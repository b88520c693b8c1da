package melvadex.calculator_free.common.view.dialog;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.view.FlatButton;

/**
 * Dialog action button: label and click handler both come from its Action.
 */
final class Button extends FlatButton {

    Button(Action action) {
        super(action.getText());
        setOnClickListener(action.getOnClickListener());
    }

    @Override protected int getTextColor() {
        return Color.sDialogButtonText;
    }
}
