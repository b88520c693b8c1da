/*
 * A vertical stack of a one-line title above a one-line subtitle. Padding is set once in the
 * constructor, and the setters only replace the text, never padding or visibility.
 */
package melvadex.calculator_free.common.view.toolbar;

import android.content.Context;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

public class ToolbarTextsView extends VerticalLayout {
    private final Label mTitleLabel;
    private final Label mSubtitleLabel;

    public ToolbarTextsView(final Context context) {
        super(context);

        mTitleLabel = new Label(context, TextPaints.sToolbarTextsTitle);
        mTitleLabel.setMaxLines(1);
        // The title gets the shared vertical indent on top and its own bottom indent. The subtitle
        // below mirrors this with its own top indent and the shared indent at the bottom.
        mTitleLabel.setTextPadding(0, Metrics.TOOLBAR_TEXTS_VERTICAL_INDENT, 0, Metrics.TOOLBAR_TEXTS_TITLE_BOTTOM_INDENT);

        mSubtitleLabel = new Label(context, TextPaints.sToolbarTextsSubtitle);
        mSubtitleLabel.setMaxLines(1);
        mSubtitleLabel.setTextPadding(0, Metrics.TOOLBAR_TEXTS_SUBTITLE_TOP_INDENT, 0, Metrics.TOOLBAR_TEXTS_VERTICAL_INDENT);

        addView(mTitleLabel);
        addView(mSubtitleLabel);
    }

    public Label getTitleLabel() {
        return mTitleLabel;
    }

    public void setTitle(final int pTextResId, final Object... pTextArgs) {
        // Formats the string resource with the arguments, then delegates to the String overload.
        setTitle(getContext().getString(pTextResId, pTextArgs));
    }

    public void setTitle(final String pTitle) {
        mTitleLabel.setText(pTitle);
    }

    public Label getSubtitleLabel() {
        return mSubtitleLabel;
    }

    public void setSubtitle(final int pTextResId, final Object... pTextArgs) {
        // Same formatting path as setTitle, applied to the subtitle.
        setSubtitle(getContext().getString(pTextResId, pTextArgs));
    }

    public void setSubtitle(final String pSubtitle) {
        mSubtitleLabel.setText(pSubtitle);
    }
}
