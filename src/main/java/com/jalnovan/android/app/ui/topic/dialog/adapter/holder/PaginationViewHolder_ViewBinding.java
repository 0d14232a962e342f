/*
 * Connects a PaginationViewHolder's two view fields to views found by id in the row, and clears
 * them on unbind.
 */
package com.jalnovan.android.app.ui.topic.dialog.adapter.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class PaginationViewHolder_ViewBinding implements Unbinder {
  private PaginationViewHolder target;

  public PaginationViewHolder_ViewBinding(PaginationViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the view found is not of the expected
    // type.
    target.pageRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_button_page, "field 'pageRadioButton'", RadioButton.class);
    target.pageTextView = Utils.findRequiredViewAsType(source, R.id.textview_page, "field 'pageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PaginationViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageRadioButton = null;
    target.pageTextView = null;
  }
}
