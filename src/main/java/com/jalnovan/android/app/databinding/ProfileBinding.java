/*
 * Wires the profile layout's views into the base class's fields: a SwipeRefreshLayout root with an
 * app bar, collapsing toolbar, list, tabs and view pager. It has no variables or observed data, so
 * each pass only clears dirtyFlags.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.Jalnovan.com.R;

public class ProfileBinding extends ProfileBindingBase {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long dirtyFlags = -1L;
  
  static {
    // Ids take slots 1 to 5, in the order the constructor casts them; slot 0 is the root.
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    sViewsWithIds.put(R.id.profile_list, 3);
    sViewsWithIds.put(R.id.tabs, 4);
    sViewsWithIds.put(R.id.viewpager, 5);
  }
  
  public ProfileBinding(DataBindingComponent bindingComponent, View view) {
    // 6 slots: the root plus five views found by id.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, sViewsWithIds));
  }
  
  private ProfileBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
    super(bindingComponent, view, 0, (AppBarLayout)os[1], (CollapsingToolbarLayout)os[2], (RecyclerView)os[3], (SwipeRefreshLayout)os[0], (TabLayout)os[4], (ViewPager)os[5]);
    this.swipeRefreshLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only bit used; it keeps hasPendingBindings true until the next pass clears
      // it.
      this.dirtyFlags = 1L;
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
  protected void executeBindings() {
    // Only takes and clears the bits, since no view depends on any variable.
    synchronized (this) {
      long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports every variable id as accepted without storing anything.
    return true;
  }
  
  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int i) {
    return false;
  }
}
