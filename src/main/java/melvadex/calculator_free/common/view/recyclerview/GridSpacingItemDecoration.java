/*
 * Computes grid item offsets so that all columns get equal gutters. Each column's share of the
 * spacing is split between its left and right sides, and rows are separated by top or bottom
 * offsets. A flag adds the same spacing around the outer edges.
 */
package melvadex.calculator_free.common.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mColumnCount;

    private final int mSpacing;

    private final float mSpacePerColumn;

    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int columnCount, int spacing, boolean includeEdge) {
        mColumnCount = columnCount;
        mSpacing = spacing;
        // This is the spacing shared out per column: 12 over 3 columns gives 4. columnCount must
        // be positive, because zero makes position % mColumnCount throw.
        mSpacePerColumn = mSpacing / (float) columnCount;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull androidx.recyclerview.widget.RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mColumnCount;

        if (mIncludeEdge) {
            // With 3 columns and spacing 12, left/right come out as 12/4, 8/8 and 4/12, so every
            // gap between items and both outer edges measure 12.
            outRect.left = mSpacing - Math.round(column * mSpacePerColumn);
            outRect.top = position < mColumnCount ? mSpacing : 0;
            outRect.right = Math.round((column + 1) * mSpacePerColumn);
            outRect.bottom = mSpacing;
        }
        else {
            // Without edges, the same grid gives 0/8, 4/4 and 8/0, so inner gaps are still 12 and
            // the outer edges stay flush.
            outRect.left = Math.round(column * mSpacePerColumn);
            outRect.top = position < mColumnCount ? 0 : mSpacing;
            outRect.right = mSpacing - Math.round((column + 1) * mSpacePerColumn);
            outRect.bottom = 0;
        }
    }
}
