/*
 * A bottom-sheet title label: list-item title text with list-item side indents, title-specific top
 * and bottom text padding, and a minimum height.
 */
package melvadex.calculator_free.common.view.bottomsheet;

import android.content.Context;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.Label;

public class TitleView extends Label {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, String title) {
        super(context, TextPaints.sListItemTitle);

        setText(title);

        setTextPadding(Metrics.LIST_ITEM_CONTENT_HORIZONTAL_INDENT, Metrics.BOTTOM_SHEET_TITLE_TEXT_TOP_INDENT,
                Metrics.LIST_ITEM_CONTENT_HORIZONTAL_INDENT, Metrics.BOTTOM_SHEET_TITLE_TEXT_BOTTOM_INDENT);

        setMinimumHeight(Metrics.BOTTOM_SHEET_TITLE_MIN_HEIGHT);
    }
}
