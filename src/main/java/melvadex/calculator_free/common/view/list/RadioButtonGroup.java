/*
 * Ties an array of values to an equally indexed array of radio list rows. A shared click listener
 * maps the clicked row to its value by position and calls setSelection with animation.
 * setSelection stores the value and rechecks every row against it. Both loops index by the values
 * array, so the rows array needs at least as many entries as the values array.
 */
package melvadex.calculator_free.common.view.list;

import android.view.View;

public class RadioButtonGroup<T> {

    private final T[] mItems;
    private final RadioButtonListItem[] mItemViews;
    private T mSelection;

    public RadioButtonGroup(T[] items, RadioButtonListItem[] itemViews) {
        mItems = items;
        mItemViews = itemViews;

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is found by identity. A view not in the group, or past the last
                // item, changes nothing.
                for (int i = 0; i < mItems.length; i++) {
                    if (mItemViews[i] == view) {
                        setSelection(mItems[i], true);
                        break;
                    }
                }
            }
        };
        for (RadioButtonListItem itemView : mItemViews) {
            // Every row shares one listener, and that listener finds the row's position by
            // identity.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public T getSelection() {
        return mSelection;
    }

    public void setSelection(T selection, boolean animate) {
        mSelection = selection;
        for (int i = 0; i < mItems.length; i++) {
            // Values are compared by reference, so a selection that is equal but not the same
            // object checks no row. A null selection clears every row unless some item is null.
            mItemViews[i].setChecked(mItems[i] == mSelection, animate);
        }
    }
}
