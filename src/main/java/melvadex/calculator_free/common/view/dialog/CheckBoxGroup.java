/*
 * Stacks one check-box row per item vertically and keeps a list of the items whose rows are
 * checked. Rows are built from each item's toString unless prepared rows are passed in, and row i
 * is tied to item i. A click listener on each row brings the list in line with the row's state
 * after the row has flipped itself. setSelection pushes a list back onto the rows.
 */
package melvadex.calculator_free.common.view.dialog;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroup<T> extends VerticalLayout {

    private final T[] mItems;

    private final CheckBoxListItem[] mItemViews;

    /**
     * Holds items in the order they were checked by clicks, not in item order; getSelection hands
     * out this same list, so callers see later changes.
     */
    private final List<T> mSelection = new ArrayList<T>();

    public CheckBoxGroup(Context context, T[] items) {
        this(context, items, null);
    }

    public CheckBoxGroup(Context context, T[] items, List<T> selection) {
        this(context, items, null, selection);
    }

    public CheckBoxGroup(Context context, final T[] items, CheckBoxListItem[] itemViews, List<T> selection) {
        super(context);

        mItems = items;

        // Prepared rows are matched to items by index, so there must be no more rows than items.
        CheckBoxListItem[] checkBoxListItems = itemViews;
        if (checkBoxListItems == null) {
            checkBoxListItems = new CheckBoxListItem[items.length];
            for (int i = 0; i < items.length; i++) {
                CheckBoxListItem item = new CheckBoxListItem(context);
                item.setPrimaryText(items[i].toString());
                checkBoxListItems[i] = item;
            }
        }

        mItemViews = checkBoxListItems;

        for (int i = 0; i < mItemViews.length; i++) {
            final T item = mItems[i];
            final CheckBoxListItem itemView = mItemViews[i];
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemView.isChecked()) {
                        // The check stops the same item from being added twice when it is already
                        // in the selection.
                        if (!mSelection.contains(item)) {
                            mSelection.add(item);
                        }
                    } else {
                        mSelection.remove(item);
                    }
                }
            });
            addView(itemView);
        }

        setPadding(0, Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT, 0, Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT);

        setSelection(selection);
    }

    public List<T> getSelection() {
        return mSelection;
    }

    public void setSelection(List<T> selection) {
        setSelection(selection, false);
    }

    /**
     * Copies the given list and checks each row whose item it contains, compared with equals; a
     * null or empty list unchecks every row.
     */
    public void setSelection(List<T> selection, boolean animate) {
        mSelection.clear();
        if (selection != null) {
            mSelection.addAll(selection);
        }

        for (int i = 0; i < mItemViews.length; i++) {
            CheckBoxListItem itemView = mItemViews[i];
            itemView.setChecked(mSelection.contains(mItems[i]), animate);
            itemView.invalidate();
        }
    }
}
