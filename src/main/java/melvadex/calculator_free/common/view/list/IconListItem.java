/*
 * A text list row that can show an icon on its left. The icon view is created once and kept.
 * setIcon attaches it as the left view when an icon is given and detaches the left view when the
 * icon is null, so the row lays out with or without the slot. createLeftViewLayoutParams takes the
 * text line count: it centres the icon for one or two lines, and for three or more it pins the
 * icon to the top with an extra top margin. It picks nested or normal horizontal indents from
 * isNested.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Icon;
import melvadex.calculator_free.common.view.IconView;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;

public class IconListItem extends TextListItem {

    /**
     * The view is kept even while detached, so a later setIcon can reattach it with its color
     * already set.
     */
    private IconView mIconView;

    public IconListItem(Context context) {
        super(context);

        mIconView = new IconView(context);
        mIconView.setIconColor(Colors.sListItemIcon);
    }

    public IconView getIconView() {
        return mIconView;
    }

    public void setIcon(int iconId) {
        // The id is resolved through Icons.get; if that yields null, the left slot is cleared
        // below.
        setIcon(Icons.get(iconId));
    }

    public void setIcon(Icon icon) {
        // The icon is stored on the view before attaching, so even a detached view holds the
        // latest icon.
        mIconView.setIcon(icon);

        if (icon != null) {
            // setLeftView runs only when the slot is empty. Any left view that is already set is
            // kept as is.
            if (getLeftView() == null) {
                setLeftView(mIconView);
            }
        } else {
            // A null icon clears whatever occupies the left slot.
            if (getLeftView() != null) {
                setLeftView(null);
            }
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        // Re-enabling restores the normal icon color, so toggling back and forth is symmetric.
        mIconView.setIconColor(disabled ? Colors.sListItemDisabledIcon : Colors.sListItemIcon);
    }

    @Override
    protected ViewGroupBase.LayoutParams createLeftViewLayoutParams(int textLineCount) {
        final boolean isNested = isNested();

        VerticalGravity verticalGravity;
        int textTopIndent;
        // For example, 2 lines give a centred icon with top margin 0. With 3 lines the icon is
        // top-aligned, and the nested or normal icon top indent becomes its top margin.
        if (textLineCount < 3) {
            verticalGravity = VerticalGravity.CENTER;
            textTopIndent = 0;
        } else {
            verticalGravity = VerticalGravity.TOP;
            textTopIndent = isNested
                    ? Metrics.LIST_ITEM_NESTED_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT
                    : Metrics.LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT;
        }

        return new ViewGroupBase.LayoutParams(LayoutParams.WRAP_CONTENT,
                                              LayoutParams.WRAP_CONTENT,
                                              HorizontalGravity.LEFT,
                                              verticalGravity,
                                              isNested
                                                      ? new Margin(
                                                      Metrics.LIST_ITEM_NESTED_ICON_LEFT_INDENT,
                                                      textTopIndent,
                                                      Metrics.LIST_ITEM_NESTED_ICON_RIGHT_INDENT,
                                                      0)
                                                      : new Margin(
                                                      Metrics.LIST_ITEM_ICON_LEFT_INDENT,
                                                      textTopIndent,
                                                      Metrics.LIST_ITEM_ICON_RIGHT_INDENT,
                                                      0));
    }
}
