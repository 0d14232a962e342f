/*
 * Sets per-item offsets so that items in a grid row are separated by spacing and every row after
 * the first gets spacing above it. Offsets depend only on the item's layout position and the
 * column count, and the bottom offset is always 0.
 */
package com.jalnovan.androidx.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean leftEdgeFlag = false;
    private int spanCount;
    private int spacing;

    /**
     * spanCount must be positive, because 0 makes the integer division in getItemOffsets throw
     * ArithmeticException.
     */
    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //When the grid item are shared equally to each column
        float rvWidth = (float) parent.getWidth();
        float itemSpacingSum = (float) this.spacing * (spanCount - 1);
        float totalItemWidth = rvWidth - itemSpacingSum;
        // Gap between an equal share of the width and the share left after removing inner spacing.
        // Example: width 300, spacing 10 and 3 columns give 100 - (int) 93.33 = 7.
        int itemWidth = (parent.getWidth() / spanCount) - (int) (totalItemWidth / spanCount);

        //get position of item
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (position < spanCount) { //top edge
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        if (position % spanCount == 0) { //first column
            leftEdgeFlag = true;
            outRect.left = 0;
            outRect.right = itemWidth;
        } else if ((position + 1) % spanCount == 0) { //last column
            leftEdgeFlag = false;
            outRect.right = 0;
            outRect.left = itemWidth;
        } else if (position % spanCount == 1) { //second column
            leftEdgeFlag = false;
            outRect.left = spacing - itemWidth;
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - itemWidth;
            } else {
                outRect.right = spacing / 2;
            }
        } else { // middle columns
            if ((position + 2) % spanCount == 0) { //third column
                outRect.left = spacing / 2;
                outRect.right = spacing - itemWidth;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }

        outRect.bottom = 0;
    }

}
