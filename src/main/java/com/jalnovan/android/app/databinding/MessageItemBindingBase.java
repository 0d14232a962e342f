/*
 * Holds the state for a message row: protected fields for the message and its item listener, and
 * public final references to the round avatar image, name, time and message text views, and a
 * divider view. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and stores the five views in parameter order.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.message.inboxoutbox.OnMessageItemListener;
import com.jalnovan.android.data.uimodel.Message;

abstract public class MessageItemBindingBase extends ViewDataBinding {
  /**
   * Null until a subclass assigns it.
   */
  protected Message mMessage;
  protected OnMessageItemListener mListener;
  public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
  public final androidx.appcompat.widget.AppCompatTextView nameText;
  public final androidx.appcompat.widget.AppCompatTextView timeText;
  public final androidx.appcompat.widget.AppCompatTextView messageText;
  public final View dividerView;

  /**
   * Each view is final and assigned once, in parameter order.
   */
  protected MessageItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      de.hdodenhof.circleimageview.CircleImageView avatarImage,
      androidx.appcompat.widget.AppCompatTextView nameText,
      androidx.appcompat.widget.AppCompatTextView timeText,
      androidx.appcompat.widget.AppCompatTextView messageText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.messageText = messageText;
    this.dividerView = dividerView;
  }
}
