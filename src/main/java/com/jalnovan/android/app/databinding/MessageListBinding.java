/*
 * Binds the message list layout: a SwipeRefreshLayout root wrapping a RecyclerView found by id. It
 * keeps a view model reference set through setVariable, but nothing is observed, so
 * executeBindings only clears the pending bits.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageInboxOutboxViewModel;

public class MessageListBinding extends MessageListBindingBase {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long dirtyFlags = -1L;
  
  static {
    // The RecyclerView takes slot 1; the root, found by tag, is slot 0.
    sViewsWithIds.put(R.id.message_list, 1);
  }
  
  public MessageListBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, sViewsWithIds));
  }
  
  private MessageListBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
    // With 0 local fields, no LiveData is ever registered and onFieldChange has nothing to route.
    super(bindingComponent, view, 0, (RecyclerView)os[1], (SwipeRefreshLayout)os[0]);
    this.swipeRefreshLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2 is bit 0x2, the only bit this class sets; any non-zero value makes hasPendingBindings
      // true until the next pass.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags != 0L) ? true : false;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 1 stores the view model; any other id returns false.
    if (1 == variableId) {
      setViewModel((MessageInboxOutboxViewModel)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  public void setViewModel(MessageInboxOutboxViewModel viewModel) {
    // Only stores the model; no dirty bit is set and no rebind is requested.
    this.viewModel = viewModel;
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int i) {
    return false;
  }
}
