/*
 * Stacks one radio-button row per item and keeps at most one row selected, stored as the row
 * index. Clicking a row selects its index with animation; the public setters select without
 * animation, either by item identity or by index. Each change unchecks the old row before
 * recording the new index and checking the new row.
 */
package melvadex.calculator_free.common.view.dialog;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

public class RadioButtonGroup<T> extends VerticalLayout {

    private final T[] mItems;

    /**
     * Index of the checked row, or -1 for none; rows and items share indexes because only item
     * rows are added.
     */
    private int mSelection = -1;

    public RadioButtonGroup(Context context, T[] items) {
        this(context, items, null);
    }

    public RadioButtonGroup(Context context, final T[] items, T selection) {
        super(context);

        mItems = items;

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The child index equals the item index, since rows are added in item order and
                // nothing else is added.
                setSelection(indexOfChild(view), true);
            }
        };

        for (T item : items) {
            RadioButtonListItem itemView = new RadioButtonListItem(context);
            itemView.setPrimaryText(item.toString());
            itemView.setOnClickListener(onClickListener);

            addView(itemView);
        }

        setPadding(0, Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT, 0, Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT);

        setSelection(selection);
    }

    @Override
    public boolean isSelected() {
        return mSelection != -1;
    }

    public T getSelection() {
        return isSelected() ? mItems[mSelection] : null;
    }

    public void setSelection(T selection) {
        if (selection == null) {
            setSelection(-1);

            return;
        }

        for (int i = 0; i < mItems.length; i++) {
            T item = mItems[i];
            // Matches by reference, not equals, so an equal but distinct object counts as not
            // found and clears the selection.
            if (item == selection) {
                setSelection(i);

                return;
            }
        }

        setSelection(-1);
    }

    public void setSelection(int selection) {
        setSelection(selection, false);
    }

    private void setSelection(int selection, boolean animate) {
        int newSelection = selection;
        int selectionMin = -1;
        int selectionMax = getChildCount() - 1;
        // Anything outside -1 to the last row clears the selection; e.g. with 3 rows, 5 becomes
        // -1.
        if (newSelection < selectionMin || newSelection > selectionMax) {
            newSelection = -1;
        }

        // Reselecting the current row does nothing, so clicking a checked row leaves it checked.
        if (newSelection == mSelection) {
            return;
        }

        // The old row must be unchecked while mSelection still points at it, because
        // setSelectedItemChecked reads that field.
        if (mSelection != -1) {
            setSelectedItemChecked(false, animate);
        }

        mSelection = newSelection;

        if (mSelection != -1) {
            setSelectedItemChecked(true, animate);
        }
    }

    private void setSelectedItemChecked(boolean checked, boolean animate) {
        RadioButtonListItem itemView = (RadioButtonListItem) getChildAt(mSelection);
        itemView.setChecked(checked, animate);
        itemView.invalidate();
    }
}
