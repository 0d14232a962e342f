/*
 * Connects each view field of an ImageViewHolder to its view in the inflated layout by resource
 * id, and can detach them again. The constructor does all eight lookups against the source view.
 * With Butter Knife's findRequiredViewAsType, a missing id or a view of the wrong class fails at
 * once, and the error names the field. unbind nulls the same eight fields. It may run only once
 * per binding, because a second call finds the target already cleared and throws.
 */
package com.jalnovan.android.app.ui.imageuploader.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.view.SquareImageView;

public class ImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards marks the binding as cleared.
   */
  private ImageViewHolder target;

  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.imageview_thumbnail, "field 'thumbnailImageView'", SquareImageView.class);
    target.uploadingTextView = Utils.findRequiredViewAsType(source, R.id.textview_uploading, "field 'uploadingTextView'", TextView.class);
    target.progressBarUpload = Utils.findRequiredViewAsType(source, R.id.progress_bar_upload, "field 'progressBarUpload'", ProgressBar.class);
    target.successDeleteButton = Utils.findRequiredViewAsType(source, R.id.button_success_delete, "field 'successDeleteButton'", ImageButton.class);
    target.uploadNormalLayout = Utils.findRequiredViewAsType(source, R.id.layout_upload_normal, "field 'uploadNormalLayout'", RelativeLayout.class);
    target.errorRetryButton = Utils.findRequiredViewAsType(source, R.id.button_error_retry, "field 'errorRetryButton'", TextView.class);
    target.errorDeleteButton = Utils.findRequiredViewAsType(source, R.id.button_error_delete, "field 'errorDeleteButton'", TextView.class);
    target.uploadErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_upload_error, "field 'uploadErrorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the holder before its fields are nulled, so later calls see the
    // cleared state.
    this.target = null;

    target.thumbnailImageView = null;
    target.uploadingTextView = null;
    target.progressBarUpload = null;
    target.successDeleteButton = null;
    target.uploadNormalLayout = null;
    target.errorRetryButton = null;
    target.errorDeleteButton = null;
    target.uploadErrorLayout = null;
  }
}
