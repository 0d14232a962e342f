/*
 * Holds the state for ForumPromoteTagBinding: protected item, listener and fraction fields written
 * by the subclass setters, and public final references to the container, rounded image, title text
 * and margin view. The constructor forwards its first three arguments to ViewDataBinding and
 * stores the four views.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumPromoteTag;

abstract public class ForumPromoteTagBindingBase extends ViewDataBinding {
  /**
   * Stays null until an item is supplied through setItem or setVariable.
   */
  protected ForumPromoteTag.ForumPromoteTagItem mItem;
  protected ForumItemListener mListener;
  protected float mFraction;
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  public final com.makeramen.roundedimageview.RoundedImageView promoteTagImageURL;
  public final androidx.appcompat.widget.AppCompatTextView promoteTagTitle;
  public final View promoteTagViewMargin;

  /**
   * Views come from bindings slots 1 to 4, passed in this order.
   */
  protected ForumPromoteTagBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      com.makeramen.roundedimageview.RoundedImageView promoteTagImageURL,
      androidx.appcompat.widget.AppCompatTextView promoteTagTitle, View promoteTagViewMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.promoteTagImageURL = promoteTagImageURL;
    this.promoteTagTitle = promoteTagTitle;
    this.promoteTagViewMargin = promoteTagViewMargin;
  }
}
