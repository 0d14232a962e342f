/*
 * Holds the state used by ForumPromoteScheduleBinding: protected fields for the schedule item,
 * listener and fraction, written by the subclass setters, and public final references to the
 * container, rounded image, message text, title text and margin view. The constructor passes the
 * first three arguments to ViewDataBinding and stores the five views.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule;

abstract public class ForumPromoteScheduleBindingBase extends ViewDataBinding {
  /**
   * Null until setItem or setVariable with ID 7 runs.
   */
  protected ForumPromoteSchedule.ForumPromoteScheduleItem mItem;
  protected ForumItemListener mListener;
  /**
   * Defaults to 0 until setFraction stores a value.
   */
  protected float mFraction;
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  public final com.makeramen.roundedimageview.RoundedImageView promoteScheduleImageURL;
  public final androidx.appcompat.widget.AppCompatTextView promoteScheduleMessage;
  public final androidx.appcompat.widget.AppCompatTextView promoteScheduleTitle;
  public final View promoteScheduleViewMargin;

  /**
   * Subclass supplies the views from bindings slots 1 to 5, in this parameter order.
   */
  protected ForumPromoteScheduleBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      com.makeramen.roundedimageview.RoundedImageView promoteScheduleImageURL,
      androidx.appcompat.widget.AppCompatTextView promoteScheduleMessage,
      androidx.appcompat.widget.AppCompatTextView promoteScheduleTitle, View promoteScheduleViewMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.promoteScheduleImageURL = promoteScheduleImageURL;
    this.promoteScheduleMessage = promoteScheduleMessage;
    this.promoteScheduleTitle = promoteScheduleTitle;
    this.promoteScheduleViewMargin = promoteScheduleViewMargin;
  }
}
