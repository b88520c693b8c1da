/*
 * A single-line list subtitle built on Label with the subtitle text paint. Every constructor ends
 * in the one taking text and two flags, which sets padding and minimum height before the text.
 * topIssueRequired takes one LIST_ITEM_VERTICAL_INDENT off the minimum height and the top padding;
 * dividerRequired takes one off the minimum height and the bottom padding.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.Label;

public class SubtitleListItem extends Label
{
    public SubtitleListItem(Context context)
    {
        // Creates the item with null text and both flags off.
        this(context, null);
    }

    public SubtitleListItem(Context context, int textResId)
    {
        this(context, context.getString(textResId));
    }

    public SubtitleListItem(Context context, String text)
    {
        this(context, text, false, false);
    }

    public SubtitleListItem(Context context, int textResId, boolean topIssueRequired, boolean dividerRequired)
    {
        this(context, context.getString(textResId), topIssueRequired, dividerRequired);
    }

    public SubtitleListItem(Context context, String text, boolean topIssueRequired, boolean dividerRequired)
    {
        super(context, TextPaints.sListItemSubtitle);
        setMaxLines(1);
        setTextIndents(topIssueRequired, dividerRequired);
        setText(text);
    }

    /**
     * With both flags set, the minimum height drops by two vertical indents while the horizontal
     * padding stays the same.
     */
    public void setTextIndents(boolean topIssueRequired, boolean dividerRequired)
    {
        int minHeight = Metrics.LIST_ITEM_MIN_HEIGHT;
        int topIndent = Metrics.SUBTITLE_LIST_ITEM_TEXT_TOP_INDENT;
        if (topIssueRequired)
        {
            minHeight -= Metrics.LIST_ITEM_VERTICAL_INDENT;
            topIndent -= Metrics.LIST_ITEM_VERTICAL_INDENT;
        }
        int bottomIndent = Metrics.SUBTITLE_LIST_ITEM_TEXT_BOTTOM_INDENT;
        if (dividerRequired)
        {
            minHeight -= Metrics.LIST_ITEM_VERTICAL_INDENT;
            bottomIndent -= Metrics.LIST_ITEM_VERTICAL_INDENT;
        }

        setTextPadding(Metrics.LIST_ITEM_CONTENT_HORIZONTAL_INDENT, topIndent, Metrics.LIST_ITEM_CONTENT_HORIZONTAL_INDENT, bottomIndent);
        setMinimumHeight(minHeight);
    }
}
