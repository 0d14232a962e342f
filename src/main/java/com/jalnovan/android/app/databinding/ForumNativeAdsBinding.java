/*
 * Holds the views of a forum ad item (a container, three text views and a rounded image) and three
 * protected variables for a subclass to fill and bind: a float ratio, a ForumNativeAds.Item and a
 * ForumItemListener.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumNativeAds;

public abstract class ForumNativeAdsBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final AppCompatTextView title;

  public final RoundedImageView image;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView caption;

  /**
   * Primitive float, so it reads 0 until a subclass assigns it.
   */
  protected float mRatio;

  /**
   * Null until a subclass assigns it, so binding code must allow for a missing item.
   */
  protected ForumNativeAds.Item mItem;

  /**
   * Null until assigned; a subclass must check it before forwarding events.
   */
  protected ForumItemListener mListener;

  protected ForumNativeAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, AppCompatTextView title, RoundedImageView image,
      AppCompatTextView subtitle, AppCompatTextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
    this.caption = caption;
  }
}
