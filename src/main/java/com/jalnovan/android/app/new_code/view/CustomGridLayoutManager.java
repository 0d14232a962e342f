/*
 * A linear layout manager whose vertical scrolling is gated by a flag that starts out false.
 */
package com.jalnovan.android.app.new_code.view;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomGridLayoutManager extends LinearLayoutManager {
    private boolean verticalScrollEnabled;

    protected CustomGridLayoutManager() {
        super(null);
    }

    @Override
    public boolean canScrollVertically() {
        // While this returns false, RecyclerView does not scroll the list vertically.
        return verticalScrollEnabled;
    }
}
