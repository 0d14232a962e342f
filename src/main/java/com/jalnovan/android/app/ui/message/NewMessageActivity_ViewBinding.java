/*
 * Binds NewMessageActivity's annotated fields and its send button. The constructor looks up each
 * view by id in source and assigns it to target, and unbind clears those references and the click
 * listener. Butterknife's required lookups fail when a view is absent or of the wrong type, so the
 * layout must contain every id. A second unbind throws, because the first one clears target.
 */
package com.jalnovan.android.app.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewSendMessage;

  public NewMessageActivity_ViewBinding(final NewMessageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.msgTitleEditText = Utils.findRequiredViewAsType(source, R.id.edittext_msg_title, "field 'msgTitleEditText'", EditText.class);
    target.msgContentEditText = Utils.findRequiredViewAsType(source, R.id.edittext_msg_content, "field 'msgContentEditText'", EditText.class);
    target.searchMemberRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_search_member, "field 'searchMemberRecycler'", RecyclerView.class);
    target.msgTitleCounterTextView = Utils.findRequiredViewAsType(source, R.id.textview_msg_title_counter, "field 'msgTitleCounterTextView'", TextView.class);
    target.msgContentCounterTextView = Utils.findRequiredViewAsType(source, R.id.textview_msg_content_counter, "field 'msgContentCounterTextView'", TextView.class);
    target.msgSendToCounterTextView = Utils.findRequiredViewAsType(source, R.id.textview_msg_send_to_counter, "field 'msgSendToCounterTextView'", TextView.class);
    target.sendToEditText = Utils.findRequiredViewAsType(source, R.id.edittext_msg_send_to, "field 'sendToEditText'", EditText.class);
    target.tvMessageNote = Utils.findRequiredViewAsType(source, R.id.tv_message_note, "field 'tvMessageNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_message, "method 'onViewClicked'");
    viewSendMessage = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.msgTitleEditText = null;
    target.msgContentEditText = null;
    target.searchMemberRecycler = null;
    target.msgTitleCounterTextView = null;
    target.msgContentCounterTextView = null;
    target.msgSendToCounterTextView = null;
    target.sendToEditText = null;
    target.tvMessageNote = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
  }
}
