/*
 * Exposes the profile layout's six views as public final fields for callers; ProfileBinding's
 * constructor fills them once from the mapped view array. It holds no view model and passes
 * _localFieldCount to ViewDataBinding to size its observation slots.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ProfileBindingBase extends ViewDataBinding {
  public final AppBarLayout appBar;
  
  public final CollapsingToolbarLayout collapsingToolbar;
  
  public final RecyclerView profileList;
  
  /**
   * Root view of the layout; the other five fields are views found by id inside it.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;
  
  public final TabLayout tabs;
  
  public final ViewPager viewPager;
  
  protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, RecyclerView profileList, SwipeRefreshLayout swipeRefreshLayout, TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.profileList = profileList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }
}
