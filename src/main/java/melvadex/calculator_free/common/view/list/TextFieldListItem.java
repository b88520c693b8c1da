package melvadex.calculator_free.common.view.list;

import android.content.Context;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.TextField;

/**
 * Элемент списка, позволяющий вводить текст, в отличие от класса
 * {@link melvadex.calculator_free.common.view.list.TextListItem}.
 */
public class TextFieldListItem extends TextField {
    /**
     * Создает новый экземпляр класса.
     * @param context текущий контекст приложения
     * @param multiLine признак поддержки многострочного ввода
     */
    public TextFieldListItem(Context context, boolean multiLine) {
        super(context, TextPaints.sListItemPrimary);
        setSingleLine(!multiLine);
        setHintTextColor(Colors.sListItemHintText);
        // A multi-line field gets the horizontal indent on both sides, while a single-line field
        // gets it only on the left and none on the right.
        setTextPadding(Metrics.LIST_ITEM_CONTENT_HORIZONTAL_INDENT,
                Metrics.LIST_ITEM_WITH_NOT_TWO_TEXT_LINES_TEXT_TOP_INDENT,
                multiLine ? Metrics.LIST_ITEM_CONTENT_HORIZONTAL_INDENT : 0,
                Metrics.LIST_ITEM_TEXT_BOTTOM_INDENT);
        // Uses the same minimum height as a non-nested TextListItem, so text fields and text items
        // line up in one list.
        setMinimumHeight(Metrics.LIST_ITEM_MIN_HEIGHT);
    }
}
