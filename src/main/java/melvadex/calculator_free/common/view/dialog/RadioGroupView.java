/*
 * Vertical list of radio items, one per element of the array and labeled with its toString, that
 * tracks one selected index, with -1 meaning none. Clicks select with animation, while public
 * setters select without it. saveSelection and restoreSelection let a caller take a snapshot of
 * the choice and go back to it.
 */
package melvadex.calculator_free.common.view.dialog;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.view.layout.VerticalLayout;
import melvadex.calculator_free.common.view.list.SimpleListItem;

public final class RadioGroupView<T> extends VerticalLayout {
    private final T[] mItems;
    private int mSavedSelection;
    private int mSelection = -1;

    public RadioGroupView(Context context, T[] items) {
        super(context);
        mItems = items;

        OnClickListener itemOnClickListener = new OnClickListener() {
            @Override public void onClick(View v) {
                // A child's index equals its item's index, because the children are added in array
                // order.
                setSelection(indexOfChild(v), true);
            }
        };

        for (T item : items) {
            RadioButtonListItem itemView = new RadioButtonListItem(context);
            itemView.setPrimaryText(item.toString());
            itemView.setOnClickListener(itemOnClickListener);

            addView(itemView);
        }
        // The first and last items get extra indents; the length check keeps an empty array from
        // indexing.
        if (items.length > 0) {
            ((SimpleListItem) getChildAt(0)).setTopIndentRequired(true);
            ((SimpleListItem) getChildAt(items.length - 1)).setBottomIndentRequired(true);
        }
    }

    // ViewGroup overrides -------------------------------------------------------------------------

    @Override public boolean isSelected() {
        // Overridden to mean that an item is chosen, not the view's own selected state.
        return mSelection != -1;
    }

    // Methods -------------------------------------------------------------------------------------

    public T getSelection() {
        return isSelected() ? mItems[mSelection] : null;
    }

    public void setSelection(T selection) {
        if (selection != null) {
            for (int i = 0; i < mItems.length; i++) {
                // Compared by identity, so an equal but distinct object is not found and clears
                // the selection.
                if (mItems[i] == selection) {
                    setSelection(i);
                    return;
                }
            }

            setSelection(-1);
        } else {
            setSelection(-1);
        }
    }

    public void setSelection(int selection) {
        setSelection(selection, false);
    }

    private void setSelection(int selection, boolean withAnimation) {
        // Any index outside the children becomes -1; 5 with 3 children clears the selection.
        if (selection < 0 || selection > getChildCount() - 1) selection = -1;

        if (selection != mSelection) {
            // The old item is unchecked before mSelection changes, because setSelectedItemChecked
            // finds its view by mSelection.
            if (mSelection != -1) setSelectedItemChecked(false, withAnimation);

            mSelection = selection;

            if (mSelection != -1) setSelectedItemChecked(true, withAnimation);
        }
    }

    private void setSelectedItemChecked(boolean checked, boolean withAnimation) {
        RadioButtonListItem view = (RadioButtonListItem) getChildAt(mSelection);
        view.setChecked(checked, withAnimation);
        view.invalidate();
    }

    void saveSelection() {
        // mSavedSelection starts at 0, so a restore without a prior save selects the first item,
        // if there is one.
        mSavedSelection = mSelection;
    }

    void restoreSelection() {
        setSelection(mSavedSelection);
    }
}
