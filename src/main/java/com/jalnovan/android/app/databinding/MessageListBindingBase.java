/*
 * Holds the message list's two views and the inbox/outbox view model reference; MessageListBinding
 * fills them from the mapped view array.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnovan.android.app.ui.message.inboxoutbox.MessageInboxOutboxViewModel;

public abstract class MessageListBindingBase extends ViewDataBinding {
  public final RecyclerView recyclerView;
  
  public final SwipeRefreshLayout swipeRefreshLayout;
  
  /**
   * Assigned by the subclass's setViewModel.
   */
  protected MessageInboxOutboxViewModel viewModel;
  
  protected MessageListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
