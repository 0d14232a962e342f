/*
 * Binds a LinearLayout root that holds a TabLayout and a ViewPager, passing the two children up to
 * MessageTabBinding and keeping the root private. A MessageViewModel can be set as variable 1, but
 * no view reads it, so executeBindings only clears the pending bits.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageViewModel;

public class TabsViewPagerBinding extends MessageTabBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private final LinearLayout container;
  
  private long dirtyFlags = -1L;
  
  static {
    // Slots 1 and 2 go to the tabs and the pager; slot 0 is the root container, found by tag.
    sViewsWithIds.put(R.id.tabs, 1);
    sViewsWithIds.put(R.id.viewpager, 2);
  }
  
  public TabsViewPagerBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, sViewsWithIds));
  }
  
  private TabsViewPagerBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
    super(bindingComponent, view, 0, (TabLayout)os[1], (ViewPager)os[2]);
    this.container = (LinearLayout)os[0];
    // Clears the tag that mapBindings used to find the root container.
    this.container.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the only bit used; any non-zero value keeps hasPendingBindings true.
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
    if (1 == variableId) {
      setItem((MessageViewModel)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  public void setItem(MessageViewModel item) {
    // Writes the inherited viewModel field without setting a dirty bit or requesting a rebind.
    this.viewModel = item;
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
