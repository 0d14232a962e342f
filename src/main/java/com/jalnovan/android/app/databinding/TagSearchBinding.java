/*
 * Base binding for the tag search screen: it exposes the app bar, toolbar, query field, popular
 * and result lists with their containers, and a title, plus three variables held as protected
 * fields. The variables are set through the abstract setters, which TagSearchBindingImpl
 * implements; only following becomes a view update there.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalnovan.android.app.ui.tag.tags.TagsViewModel;
import com.jalnovan.androidx.widget.ClearableEditText;

public abstract class TagSearchBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView title;

  public final RecyclerView populars;

  /**
   * Filled from the view with id populars_view at slot 5.
   */
  public final LinearLayout populersHeader;

  public final ClearableEditText query;

  public final RecyclerView results;

  public final FrameLayout resultsView;

  public final Toolbar toolbar;

  protected Boolean loading;

  protected Boolean following;

  protected TagsViewModel tagModel;

  protected TagSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView title, RecyclerView populars, LinearLayout populersHeader,
      ClearableEditText query, RecyclerView results, FrameLayout resultsView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.title = title;
    this.populars = populars;
    this.populersHeader = populersHeader;
    this.query = query;
    this.results = results;
    this.resultsView = resultsView;
    this.toolbar = toolbar;
  }

  /**
   * Implemented in TagSearchBindingImpl as a plain store with no rebind.
   */
  public abstract void setLoading(Boolean loading);

  public abstract void setFollowing(Boolean following);

  public abstract void setTagModel(TagsViewModel tagModel);
}
