/*
 * Binds the search box, cancel button and list recycler of the room search fragment from its
 * inflated layout, and sets them back to null on unbind. Each lookup fails if its id is missing or
 * the view has a different type.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class TagRoomFragment_ViewBinding implements Unbinder {

  private TagRoomFragment target;

  public TagRoomFragment_ViewBinding(TagRoomFragment target, View source) {
    this.target = target;

    target.keywordEditText = Utils.findRequiredViewAsType(source, R.id.edittext_keyword, "field 'keywordEditText'", EditText.class);
    target.cancelButtonTextView = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButtonTextView'", TextView.class);
    target.roomListRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_room_list, "field 'roomListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.keywordEditText = null;
    target.cancelButtonTextView = null;
    target.roomListRecycler = null;
  }
}
