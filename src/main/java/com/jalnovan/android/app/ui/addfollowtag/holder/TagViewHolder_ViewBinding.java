/*
 * Fills TagViewHolder's two view fields from its inflated layout and releases them again on
 * unbind.
 */
package com.jalnovan.android.app.ui.addfollowtag.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class TagViewHolder_ViewBinding implements Unbinder {
  private TagViewHolder target;

  public TagViewHolder_ViewBinding(TagViewHolder target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of another type makes construction throw
    // instead of leaving a null field.
    target.radioTagName = Utils.findRequiredViewAsType(source, R.id.radio_tag_name, "field 'radioTagName'", RadioButton.class);
    target.moreTagsButton = Utils.findRequiredViewAsType(source, R.id.button_more_tags, "field 'moreTagsButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    target.radioTagName = null;
    target.moreTagsButton = null;
  }
}
