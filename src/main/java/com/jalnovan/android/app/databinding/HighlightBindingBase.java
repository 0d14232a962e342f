/*
 * Holds the state for HighlightBinding: protected highlight item, listener and fraction fields
 * written by the subclass setters, and public final references to the container, rounded image,
 * title text and margin view. The constructor forwards to ViewDataBinding and stores the four
 * views.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.Highlight;

abstract public class HighlightBindingBase extends ViewDataBinding {
  /**
   * Null until set through setItem or setVariable with ID 8.
   */
  protected Highlight.HighlightItem mItem;
  protected ForumItemListener mListener;
  /**
   * Reads 0 until setFraction runs.
   */
  protected float mFraction;
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  public final com.makeramen.roundedimageview.RoundedImageView highlightImageURL;
  public final androidx.appcompat.widget.AppCompatTextView highlightTitle;
  public final View highlightViewMargin;

  /**
   * The subclass passes views from bindings slots 1 to 4 in this order.
   */
  protected HighlightBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      com.makeramen.roundedimageview.RoundedImageView highlightImageURL,
      androidx.appcompat.widget.AppCompatTextView highlightTitle, View highlightViewMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.highlightImageURL = highlightImageURL;
    this.highlightTitle = highlightTitle;
    this.highlightViewMargin = highlightViewMargin;
  }
}
