/*
 * Reserves a gap after each row of a list and paints a drawable into it: below the row on a
 * vertical list, to its right otherwise. getItemOffsets and onDraw both ask hasDivider, so the
 * space left and the divider painted match row by row. The first constructor takes the theme's
 * listDivider; the second takes a drawable resource, an orientation and whether the last row gets
 * a divider. All fields are set once in the constructor.
 */
package com.jalnovan.android.common.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each row of a list. By default it uses the theme's list divider on a
 * vertical list and leaves out the divider after the last row.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Can be null when the theme or resource gives no drawable; hasDivider then returns false, so
     * no space is reserved and nothing is drawn.
     */
    private final Drawable divider;
    /**
     * Any value other than LinearLayoutManager.VERTICAL is laid out and drawn as horizontal.
     */
    private final int orientation;
    private final boolean showLastDivider;

    public ItemDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        // A TypedArray must be recycled once read; the drawable has already been taken out of it.
        a.recycle();
        this.orientation = LinearLayoutManager.VERTICAL;
        this.showLastDivider = false;
    }

    public ItemDividerDecoration(Context context, @DrawableRes int dividerRes, int orientation, boolean showLastDivider) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.orientation = orientation;
        this.showLastDivider = showLastDivider;
    }

    /**
     * Example with 5 items: positions 0 to 3 get a divider and position 4 gets one only with
     * showLastDivider. A view with no adapter position, such as one being removed, gets none. With
     * no adapter the count is 0, so only showLastDivider can make this true.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        if (divider == null) return false;
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return showLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The bottom offset is the divider's intrinsic height, the same height onDraw paints,
            // so the divider fills exactly the gap under the row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            // The cast holds because RecyclerView gives its children RecyclerView.LayoutParams;
            // the margins are needed so the divider starts past the row's margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts below the row's bottom margin and spans the list's width
                // inside its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // On a horizontal list the divider starts right of the row's right margin and
                // spans the height inside the top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
