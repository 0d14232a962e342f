package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageViewModel;

/**
 * Binding of fragment_message: the message tabs over their pager. The view model variable is set
 * by TabsViewPagerBinding.
 */
public abstract class MessageTabBinding extends ViewDataBinding {
  // views
  public final TabLayout tabs;
  public final ViewPager viewPager;
  // variables
  protected MessageViewModel viewModel;

  protected MessageTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  public MessageViewModel getViewModel() {
    return viewModel;
  }
}
