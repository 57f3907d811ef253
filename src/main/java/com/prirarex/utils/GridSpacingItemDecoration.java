/*
 * Adds spacing around items laid out in spanCount columns, computing each item's offsets from its
 * adapter position alone. The column is position % spanCount, and each column's left and right
 * shares are sized so that two adjacent columns together leave one spacing between them.
 */
package com.prirarex.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @SuppressWarnings("ConstantConditions")
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With edges, spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30 for
        // columns 0 to 2, so every gap, outer edges included, is 30; integer division can lose a
        // pixel when spacing isn't divisible by spanCount.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges the same values give 0/20, 10/10 and 20/0, leaving the outer sides
            // flush and the first row with no top offset.
            outRect.left = column * this.spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * this.spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
