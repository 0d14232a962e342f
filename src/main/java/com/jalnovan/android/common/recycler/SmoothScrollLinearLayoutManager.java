/*
 * LinearLayoutManager subclass whose smooth scroll only delegates to the parent; the protected
 * constructor limits creation to subclasses and this package.
 */
package com.jalnovan.android.common.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    protected SmoothScrollLinearLayoutManager() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }
}
