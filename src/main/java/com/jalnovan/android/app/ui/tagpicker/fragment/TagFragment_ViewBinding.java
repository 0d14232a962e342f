/*
 * Binds the tag recycler view from the fragment's inflated layout and sets it back to null on
 * unbind. The lookup fails if the id is missing or the view has a different type, and a second
 * unbind throws.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class TagFragment_ViewBinding implements Unbinder {

  private TagFragment target;

  public TagFragment_ViewBinding(TagFragment target, View source) {
    this.target = target;

    target.tagListRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_tag_list, "field 'tagListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagListRecycler = null;
  }
}
