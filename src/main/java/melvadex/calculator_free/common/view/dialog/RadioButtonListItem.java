/*
 * Dialog list row with a radio-button icon on the left, whose checked state is the
 * SwitchableListItem switch state. It supplies the static and animated radio icons, the icon color
 * and the dialog indents. Unlike the check-box row it does not change its own state on touch;
 * RadioButtonGroup checks and unchecks it through setChecked.
 */
package melvadex.calculator_free.common.view.dialog;

import android.content.Context;
import android.graphics.Path;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.animatableicon.AnimatableRadioButton;
import melvadex.calculator_free.common.view.AnimatableIcon;
import melvadex.calculator_free.common.view.list.SwitchableListItem;

final class RadioButtonListItem extends SwitchableListItem {
    public RadioButtonListItem(Context context) {
        super(context);
    }

    void setChecked(boolean checked, boolean animate) {
        setSwitchOn(checked, animate);
    }

    @Override
    protected int getTextRightIndent() {
        return Metrics.DIALOG_TEXT_HORIZONTAL_INDENT;
    }

    @Override
    protected void setSwitchIcon(Path iconPath) {
        setLeftIcon(iconPath);
    }

    @Override
    protected Path getStaticSwitchIcon(boolean switchOn) {
        return Icons.get(switchOn ? R.raw.icon_radio_button_checked : R.raw.icon_radio_button_unchecked);
    }

    @Override
    protected AnimatableIcon createAnimatableSwitchIcon() {
        return new AnimatableRadioButton();
    }

    @Override
    protected int getLeftIconLeft() {
        return Metrics.DIALOG_LIST_ITEM_ICON_LEFT_INDENT;
    }

    @Override
    protected int getLeftIconColor() {
        // A disabled row uses the disabled color even when checked; otherwise checked and
        // unchecked rows get different colors.
        return isDisabled() ? Colors.sListItemDisabledIcon : (isSwitchOn() ? Colors.sListItemCheckedIcon : Colors.sListItemIcon);
    }

    @Override
    protected int getTextLeftIndent() {
        return Metrics.DIALOG_LIST_ITEM_TEXT_LEFT_INDENT;
    }

    @Override
    protected int getTopIndent() {
        // Adds the list vertical indent above only when the base class reports that it is
        // required, and the bottom indent likewise.
        return isTopIndentRequired() ? Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT : 0;
    }

    @Override
    protected int getBottomIndent() {
        return isBottomIndentRequired() ? Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT : 0;
    }
}
