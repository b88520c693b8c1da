/*
 * Adds a fixed gap to the left of every item except the first, so spacing appears only between the
 * items of a horizontal list.
 */
package melvadex.calculator_free.common.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public HorizontalSpacingItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull androidx.recyclerview.widget.RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0, and any negative position such as RecyclerView.NO_POSITION, gets no offset.
        if (position > 0) {
            outRect.left = mSpacing;
        }
    }
}
