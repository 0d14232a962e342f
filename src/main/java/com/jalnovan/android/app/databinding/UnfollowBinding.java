/*
 * Abstract binding for the unfollow dialog: it holds the title text and the unfollow action view,
 * which the subclass casts out of its mapped slots and passes in.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.androidx.widget.VectorCompatTextView;

/**
 * Binding of dialog_notification_options: the topic's title and the unfollow action.
 */
public abstract class UnfollowBinding extends ViewDataBinding {
  public final VectorCompatTextView actionUnfollow;

  public final TextView title;

  protected UnfollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VectorCompatTextView actionUnfollow, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionUnfollow = actionUnfollow;
    this.title = title;
  }
}
