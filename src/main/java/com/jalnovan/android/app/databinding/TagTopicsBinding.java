/*
 * Exposes a tag's topic screen layout as public final view fields: app bar and collapsing toolbar,
 * three header layouts with their text views, follow and unfollow buttons, a progress bar, a row
 * of tab views, a TabLayout, a view pager, a refreshable item list and an empty-data text. The
 * fields are set once in the constructor and never reassigned. TagTopicsBindingImpl supplies them
 * from its view array and holds the root LinearLayout and the included header binding itself,
 * since neither is exposed here.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.app.new_code.view.CustomViewPager;
import com.jalnovan.android.app.new_code.view.LayoutedTextView;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public abstract class TagTopicsBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not the layout root; TagTopicsBindingImpl finds it by id coordinatorLayout at slot 5, while
   * the root is a LinearLayout at slot 0.
   */
  public final CoordinatorLayout coordinator;

  public final FrameLayout customTab;

  public final FrameLayout fmDown;

  public final FrameLayout fmFollowBtn;

  public final FrameLayout fmUp;

  public final FrameLayout headerFrame;

  public final LinearLayout headerFollowFull;

  public final FrameLayout headerFollowLayout;

  public final LinearLayout headerFollowMToS;

  public final LinearLayout headerFollowSToS;

  public final RelativeLayout layoutContainer;

  /**
   * Has no resource id; TagTopicsBindingImpl takes it from slot 2, located by its binding tag.
   */
  public final FrameLayout contentFrame;

  public final LinearLayout lnCustomTab;

  public final LinearLayout lnCustomTabMenu;

  public final LinearLayout parentBlockLayout;

  public final LinearLayout parentTabLayout;

  public final ProgressBar progressBar;

  public final AppCompatTextView tabAA;

  public final AppCompatTextView tabBuySell;

  public final AppCompatTextView tabConversation;

  public final FrameLayout tabFavorite;

  public final AppCompatTextView tabLatest;

  public final AppCompatTextView tabNews;

  public final AppCompatTextView tabPoll;

  public final AppCompatTextView tabReview;

  public final TabLayout tabs;

  /**
   * Found by id tag_topics_btn_follow at slot 21; unfollowButton comes from
   * tag_topics_btn_unfollow at slot 22.
   */
  public final Button followButton;

  public final Button unfollowButton;

  public final FrameLayout contentContainer;

  /**
   * The SwipeRefreshLayout with id tag_topics_layout_refresher at slot 4.
   */
  public final SwipeRefreshLayout refresher;

  public final RecyclerView itemsView;

  public final LayoutedTextView tvHeader;

  public final VectorCompatTextView tvHeaderMToS;

  public final VectorCompatTextView tvHeaderSToS;

  /**
   * The view at slot 1 that carries the include of item_forum_topic_header; the included binding
   * itself is kept in TagTopicsBindingImpl, not in a field here.
   */
  public final FrameLayout headerStub;

  public final AppCompatTextView tvNoData;

  public final AppCompatTextView txtTabFavorite;

  /**
   * Typed as a plain View; it is the view with id view_holder_sticky at slot 9.
   */
  public final View stickyHolder;

  public final CustomViewPager viewPager;

  /**
   * Arguments must come in exactly this order, which does not follow slot order:
   * TagTopicsBindingImpl passes slot 6 first for appBar and slot 5 third for coordinator, so
   * reordering here needs a matching change there. That subclass passes 0 for _localFieldCount.
   */
  protected TagTopicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      FrameLayout customTab, FrameLayout fmDown, FrameLayout fmFollowBtn, FrameLayout fmUp,
      FrameLayout headerFrame, LinearLayout headerFollowFull, FrameLayout headerFollowLayout,
      LinearLayout headerFollowMToS, LinearLayout headerFollowSToS, RelativeLayout layoutContainer,
      FrameLayout contentFrame, LinearLayout lnCustomTab, LinearLayout lnCustomTabMenu,
      LinearLayout parentBlockLayout, LinearLayout parentTabLayout, ProgressBar progressBar,
      AppCompatTextView tabAA, AppCompatTextView tabBuySell, AppCompatTextView tabConversation,
      FrameLayout tabFavorite, AppCompatTextView tabLatest, AppCompatTextView tabNews,
      AppCompatTextView tabPoll, AppCompatTextView tabReview, TabLayout tabs, Button followButton,
      Button unfollowButton, FrameLayout contentContainer, SwipeRefreshLayout refresher,
      RecyclerView itemsView, LayoutedTextView tvHeader, VectorCompatTextView tvHeaderMToS,
      VectorCompatTextView tvHeaderSToS, FrameLayout headerStub, AppCompatTextView tvNoData,
      AppCompatTextView txtTabFavorite, View stickyHolder, CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.customTab = customTab;
    this.fmDown = fmDown;
    this.fmFollowBtn = fmFollowBtn;
    this.fmUp = fmUp;
    this.headerFrame = headerFrame;
    this.headerFollowFull = headerFollowFull;
    this.headerFollowLayout = headerFollowLayout;
    this.headerFollowMToS = headerFollowMToS;
    this.headerFollowSToS = headerFollowSToS;
    this.layoutContainer = layoutContainer;
    this.contentFrame = contentFrame;
    this.lnCustomTab = lnCustomTab;
    this.lnCustomTabMenu = lnCustomTabMenu;
    this.parentBlockLayout = parentBlockLayout;
    this.parentTabLayout = parentTabLayout;
    this.progressBar = progressBar;
    this.tabAA = tabAA;
    this.tabBuySell = tabBuySell;
    this.tabConversation = tabConversation;
    this.tabFavorite = tabFavorite;
    this.tabLatest = tabLatest;
    this.tabNews = tabNews;
    this.tabPoll = tabPoll;
    this.tabReview = tabReview;
    this.tabs = tabs;
    this.followButton = followButton;
    this.unfollowButton = unfollowButton;
    this.contentContainer = contentContainer;
    this.refresher = refresher;
    this.itemsView = itemsView;
    this.tvHeader = tvHeader;
    this.tvHeaderMToS = tvHeaderMToS;
    this.tvHeaderSToS = tvHeaderSToS;
    this.headerStub = headerStub;
    this.tvNoData = tvNoData;
    this.txtTabFavorite = txtTabFavorite;
    this.stickyHolder = stickyHolder;
    this.viewPager = viewPager;
  }
}
