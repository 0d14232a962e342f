/*
 * Base binding for a screen layout with an included toolbar, a RecyclerView and a
 * SwipeRefreshLayout, exposed as final fields set once in the constructor.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ContentLayoutBinding extends ViewDataBinding {
  public final ToolbarBinding toolbarBinding;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarBinding, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    // Registers toolbarBinding as this binding's child, so the child's rebind requests are routed
    // through this one.
    this.setContainedBinding(toolbarBinding);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
