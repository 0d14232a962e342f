package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.common.listener.TabSelectionListener;

/**
 * Binding of fragment_home: the home tabs over their pager. The tab listener is told of tab
 * selections; the setter is written in TabPagerBindingImpl.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    // views
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    // variables
    @Nullable
    protected TabSelectionListener mTabListener;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setTabListener(@Nullable TabSelectionListener tabListener);

    @Nullable
    public TabSelectionListener getTabListener() {
        return mTabListener;
    }
}
