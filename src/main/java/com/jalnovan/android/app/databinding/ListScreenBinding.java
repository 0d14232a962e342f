/*
 * Base type for a list screen layout that exposes a retry button, two ConstraintLayouts, a
 * SwipeRefreshLayout, a RecyclerView and emptyText. It declares no binding variables, so it only
 * carries view references.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final AppCompatButton retryButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout listLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView emptyText;

    /**
     * The constructor parameters appCompatButton and appCompatTextView are stored as retryButton
     * and emptyText; the others keep their names.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton appCompatButton, ConstraintLayout contentLayout, ConstraintLayout listLayout, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = appCompatButton;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = appCompatTextView;
    }
}
