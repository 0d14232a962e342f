/*
 * Looks up the insert button by id when the binding is created and nulls it in unbind. unbind is
 * allowed only once, and a second call throws IllegalStateException.
 */
package com.jalnovan.android.app.ui.imageuploader.adapter.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class InsertButtonViewHolder_ViewBinding implements Unbinder {
  private InsertButtonViewHolder target;

  public InsertButtonViewHolder_ViewBinding(InsertButtonViewHolder target, View source) {
    this.target = target;

    target.insertImageButton = Utils.findRequiredViewAsType(source, R.id.button_insert_image, "field 'insertImageButton'", Button.class);
  }

  @Override
  public void unbind() {
    InsertButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insertImageButton = null;
  }
}
