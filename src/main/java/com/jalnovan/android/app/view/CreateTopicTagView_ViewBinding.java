/*
 * Assigns a CreateTopicTagView's name text and delete button from views found by id, and clears
 * both on unbind.
 */
package com.jalnovan.android.app.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class CreateTopicTagView_ViewBinding implements Unbinder {
  private CreateTopicTagView target;

  public CreateTopicTagView_ViewBinding(CreateTopicTagView target, View source) {
    this.target = target;

    // A missing or mistyped view throws here, with the field named in the message.
    target.tagNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_name, "field 'tagNameTextView'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.button_delete_tag, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CreateTopicTagView target = this.target;
    // Unbinding twice throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagNameTextView = null;
    target.deleteButton = null;
  }
}
