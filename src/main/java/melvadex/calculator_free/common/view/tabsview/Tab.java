/*
 * A touchable tab that shows its text upper-cased in a label centred in the tab, at least the tab
 * height tall. A click hands the tab to its owning TabsView, which works out the index and calls
 * setChecked on the old and new tabs. setChecked swaps the label between the checked and normal
 * tab paints.
 */
package melvadex.calculator_free.common.view.tabsview;

import android.content.Context;
import android.view.MotionEvent;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;

public class Tab extends TouchableView {
    private final Label mTextLabel;
    /**
     * Assigned by TabsView.addItem, and onTouchEvent forwards clicks to it, so a tab must be added
     * through addItem before it can take touches.
     */
    private TabsView mOwner;

    public Tab(Context context, int textResId) {
        this(context, context.getString(textResId));
    }

    public Tab(Context context, String text) {
        super(context);

        mTextLabel = new Label(context, TextPaints.sTab);
        mTextLabel.setTextPadding(Metrics.TAB_TEXT_HORIZONTAL_INDENT, Metrics.TAB_TEXT_VERTICAL_INDENT, Metrics.TAB_TEXT_HORIZONTAL_INDENT, Metrics.TAB_TEXT_VERTICAL_INDENT);
        mTextLabel.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.WRAP_CONTENT, ViewGroupBase.LayoutParams.WRAP_CONTENT, HorizontalGravity.CENTER, VerticalGravity.CENTER));

        // The tab lives inside the horizontally scrolling TabsView.
        setInScrollableContainer(true);
        // Matches the exact child height that TabsLayout measures tabs with, so the centred label
        // has the full tab height to sit in.
        setMinimumHeight(Metrics.TAB_HEIGHT);
        addView(mTextLabel);

        setText(text);
    }

    public Label getTextLabel() {
        return mTextLabel;
    }

    public void setText(int textResId) {
        setText(getContext().getString(textResId));
    }

    public void setText(String text) {
        // The label holds only the upper-cased copy, so reading the label back never gives the
        // caller's original casing.
        mTextLabel.setText(text.toUpperCase());
    }

    void setOwner(TabsView owner) {
        mOwner = owner;
    }

    /**
     * Called by TabsView.setSelection: true for the tab becoming selected and false for the one
     * losing selection.
     */
    void setChecked(boolean checked) {
        mTextLabel.setTextPaint(checked ? TextPaints.sTabChecked : TextPaints.sTab);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The selection is updated first, and the event still goes on to the superclass.
        if (isClickEvent(event)) {
            mOwner.setSelection(this);
        }
        return super.onTouchEvent(event);
    }
}
