/*
 * Holds typed references to the views of the item_dialog_option layout (two text views, an image
 * view and a guideline) and the SubscriptionOption they show. It creates instances by inflating
 * that layout, and subclasses supply setSubscription and the binding logic.
 */
package com.jalnovan.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;

public abstract class DialogOptionBinding extends ViewDataBinding {
  public final TextView title;

  public final ImageView icon;

  public final Guideline guideline;

  public final TextView label;

  /**
   * Last option passed to setSubscription, read by the subclass on each binding pass; it may be
   * null.
   */
  protected com.jalnovan.android.app.ui.tag.subscription.option.SubscriptionOption mSubscription;

  protected DialogOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, Guideline guideline, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.guideline = guideline;
    this.label = label;
  }

  public abstract void setSubscription(
      com.jalnovan.android.app.ui.tag.subscription.option.SubscriptionOption subscription);

  /**
   * Takes the library's default binding component and delegates to the four-argument overload.
   */
  public static DialogOptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding the data-binding
    // runtime creates for it. The result is attached to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_option, root, attachToRoot, component);
  }
}
