/*
 * Holds the state shared with ForumPromoteBoxBinding: protected fields for the item, listener and
 * fraction that the subclass setters write, and public final references to the five views the
 * subclass takes from its mapped bindings array. The constructor forwards the binding component,
 * root and local field count to ViewDataBinding and then stores the views.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumPromoteBox;

abstract public class ForumPromoteBoxBindingBase extends ViewDataBinding {
  protected ForumPromoteBox.ForumPromoteBoxItem mItem;
  protected ForumItemListener mListener;
  /**
   * Primitive float, so it reads 0 until setFraction runs.
   */
  protected float mFraction;
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  public final com.makeramen.roundedimageview.RoundedImageView promoteBoxImageURL;
  public final androidx.appcompat.widget.AppCompatTextView promoteBoxMessage;
  public final androidx.appcompat.widget.AppCompatTextView promoteBoxTitle;
  public final View promoteBoxViewMargin;

  /**
   * Views arrive in slot order 1 to 5 from the subclass; each is final and assigned once here.
   */
  protected ForumPromoteBoxBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
      , com.makeramen.roundedimageview.RoundedImageView promoteBoxImageURL
      , androidx.appcompat.widget.AppCompatTextView promoteBoxMessage
      , androidx.appcompat.widget.AppCompatTextView promoteBoxTitle
      , View promoteBoxViewMargin
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.promoteBoxImageURL = promoteBoxImageURL;
    this.promoteBoxMessage = promoteBoxMessage;
    this.promoteBoxTitle = promoteBoxTitle;
    this.promoteBoxViewMargin = promoteBoxViewMargin;
  }
}
