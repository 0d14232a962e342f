/*
 * Holder for the insert entry. It displays no item data and only places the adapter's click
 * listener onto its button.
 */
package com.jalnovan.android.app.ui.imageuploader.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.imageuploader.model.ViewTypedItem;
import com.jalnovan.android.common.adapter.BaseViewHolder;

public class InsertButtonViewHolder extends BaseViewHolder {

  @BindView(R.id.button_insert_image) Button insertImageButton;

  @Override public void bind(Object object) {
    bindItem((ViewTypedItem) object);
  }

  public InsertButtonViewHolder(ViewGroup parent) {
    super(parent, R.layout.holder_image_uploader_insert_button);
  }

  /**
   * The listener goes on the insert button itself, not on the whole row.
   */
  @Override public void setOnClickListener3(View.OnClickListener clickListener) {
    insertImageButton.setOnClickListener(clickListener);
  }

  /**
   * InsertButton has no fields, so binding has nothing to show.
   */
  public void bindItem(ViewTypedItem viewTypedItem) {
    // no-op
  }
}
