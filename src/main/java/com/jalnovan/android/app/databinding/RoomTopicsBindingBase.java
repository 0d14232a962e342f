/*
 * Holds the views of the room topics layout as public final fields, each assigned once from the
 * constructor arguments. A subclass such as RoomTopicsBinding maps the inflated layout and passes
 * each view in, together with the binding component, root view and local field count, which go
 * straight to ViewDataBinding. No bound variables are declared here.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.app.new_code.view.CustomViewPager;

/**
 * Abstract so that a concrete binding supplies the view instances and implements ViewDataBinding's
 * bind-pass methods.
 */
public abstract class RoomTopicsBindingBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout customTab;

    @NonNull
    public final FrameLayout fmDown;

    @NonNull
    public final FrameLayout fmUp;

    @NonNull
    public final RelativeLayout layoutContainer;

    /**
     * RoomTopicsBinding fills headerContainer from slot 2 and footerContainer from slot 1, the
     * slot that includes the header layout.
     */
    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final LinearLayout lnCustomTab;

    @NonNull
    public final LinearLayout parentBlockLayout;

    @NonNull
    public final LinearLayout parentTabLayout;

    @NonNull
    public final SwipeRefreshLayout roomTopicsLayoutRefresher;

    @NonNull
    public final RecyclerView roomTopicsRvItems;

    @NonNull
    public final AppCompatTextView tabAA;

    @NonNull
    public final AppCompatTextView tabBuySell;

    @NonNull
    public final AppCompatTextView tabConversation;

    /**
     * tabFavorite is a FrameLayout while the other tab fields are AppCompatTextViews, so it cannot
     * be handled as a text view.
     */
    @NonNull
    public final FrameLayout tabFavorite;

    @NonNull
    public final AppCompatTextView tabLatest;

    @NonNull
    public final AppCompatTextView tabNews;

    @NonNull
    public final AppCompatTextView tabPoll;

    @NonNull
    public final AppCompatTextView tabReview;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final AppCompatTextView tvNoData;

    @NonNull
    public final AppCompatTextView txtTabFavorite;

    @NonNull
    public final CustomViewPager viewpager;

    /**
     * Arguments must arrive in this parameter order, which is not slot order: RoomTopicsBinding
     * passes slot 7 first for appBar and slot 1 for footerContainer.
     */
    protected RoomTopicsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
                                    FrameLayout customTab, FrameLayout fmDown, FrameLayout fmUp, RelativeLayout layoutContainer, FrameLayout headerContainer,
                                    LinearLayout lnCustomTab, LinearLayout parentBlockLayout, LinearLayout parentTabLayout, SwipeRefreshLayout roomTopicsLayoutRefresher, RecyclerView roomTopicsRvItems,
                                    AppCompatTextView tabAA, AppCompatTextView tabBuySell, AppCompatTextView tabConversation, FrameLayout tabFavorite, AppCompatTextView tabLatest,
                                    AppCompatTextView tabNews, AppCompatTextView tabPoll, AppCompatTextView tabReview, TabLayout tabs, FrameLayout footerContainer,
                                    AppCompatTextView tvNoData, AppCompatTextView txtTabFavorite, CustomViewPager viewpager) {
        // _localFieldCount sizes the base class's table of observed fields; RoomTopicsBinding
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.customTab = customTab;
        this.fmDown = fmDown;
        this.fmUp = fmUp;
        this.layoutContainer = layoutContainer;
        this.headerContainer = headerContainer;
        this.lnCustomTab = lnCustomTab;
        this.parentBlockLayout = parentBlockLayout;
        this.parentTabLayout = parentTabLayout;
        this.roomTopicsLayoutRefresher = roomTopicsLayoutRefresher;
        this.roomTopicsRvItems = roomTopicsRvItems;
        this.tabAA = tabAA;
        this.tabBuySell = tabBuySell;
        this.tabConversation = tabConversation;
        this.tabFavorite = tabFavorite;
        this.tabLatest = tabLatest;
        this.tabNews = tabNews;
        this.tabPoll = tabPoll;
        this.tabReview = tabReview;
        this.tabs = tabs;
        this.footerContainer = footerContainer;
        this.tvNoData = tvNoData;
        this.txtTabFavorite = txtTabFavorite;
        this.viewpager = viewpager;
    }
}
