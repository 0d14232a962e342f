/*
 * Renders one Image as a tile with a thumbnail and an upload panel. The thumbnail is loaded with
 * Glide from the photo path, which is parsed as a URI and centre-cropped. The upload status picks
 * between an error panel and a normal panel. Within the normal panel, the status also sets the
 * status text, the progress bar and whether the delete button shows. The view fields are filled in
 * by ImageViewHolder_ViewBinding. ImageAdapter installs the delete and retry listeners after each
 * bind.
 */
package com.jalnovan.android.app.ui.imageuploader.adapter.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.imageuploader.model.Image;
import com.jalnovan.android.app.ui.imageuploader.model.ViewTypedItem;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.view.SquareImageView;
import com.jalnovan.androidx.glide.GlideApp;
import debug.log.DebugLog;

public class ImageViewHolder extends BaseViewHolder {

  @BindView(R.id.imageview_thumbnail) SquareImageView thumbnailImageView;

  @BindView(R.id.textview_uploading)  TextView uploadingTextView;

  @BindView(R.id.progress_bar_upload) ProgressBar progressBarUpload;

  @BindView(R.id.button_success_delete) ImageButton successDeleteButton;

  @BindView(R.id.layout_upload_normal) RelativeLayout uploadNormalLayout;

  @BindView(R.id.button_error_retry) TextView errorRetryButton;

  @BindView(R.id.button_error_delete) TextView errorDeleteButton;

  @BindView(R.id.layout_upload_error) LinearLayout uploadErrorLayout;

  /**
   * The item is cast to ViewTypedItem here and then to Image in bindItem, so only Image items may
   * reach this holder.
   */
  @Override public void bind(Object object) {
    bindItem((ViewTypedItem) object);
  }

  public ImageViewHolder(ViewGroup parent) {
    super(parent, R.layout.holder_image_uploader_image);
  }

  public void bindItem(ViewTypedItem viewTypedItem) {
    Image image = ((Image)viewTypedItem);

    // Passing the application context ties the Glide request to the app's lifecycle rather than to
    // a screen's. The photo path must be a string that Uri.parse accepts.
    GlideApp.with(getContext().getApplicationContext()).load(Uri.parse(image.getPhotoPath())).centerCrop().into(thumbnailImageView);

    // Only UPLOAD_FAILURE (-1) shows the error panel. Every other status shows the normal panel.
    if (image.getUploadStatus() == Image.UPLOAD_FAILURE) {
      uploadErrorLayout.setVisibility(View.VISIBLE);
      uploadNormalLayout.setVisibility(View.GONE);
    } else {
      uploadErrorLayout.setVisibility(View.GONE);
      uploadNormalLayout.setVisibility(View.VISIBLE);
    }

    // Logs the path and progress on each bind.
    DebugLog.log("ImageViewHolder(): " + image.getPhotoPath() + ", " + image.getProgress());

    // UPLOAD_SUCCESSFUL is -2. Any status other than -2 or -1, including UPLOAD_UPLOADING (0),
    // takes the last branch. For example, status 0 with progress 40 shows the uploading text, sets
    // the bar to 40 and hides delete.
    if (image.getUploadStatus() == Image.UPLOAD_SUCCESSFUL) {
      progressBarUpload.setProgress(image.getProgress());
      uploadingTextView.setText(R.string.photo_upload_completed);
      successDeleteButton.setVisibility(View.VISIBLE);
    } else if (image.getUploadStatus() == Image.UPLOAD_FAILURE) {
      // The failure branch leaves the progress bar at whatever value it held before.
      uploadingTextView.setText(R.string.photo_upload_failure);
      successDeleteButton.setVisibility(View.VISIBLE);
    } else {
      uploadingTextView.setText(R.string.photo_upload_uploading);
      progressBarUpload.setProgress(image.getProgress());
      successDeleteButton.setVisibility(View.GONE);
      uploadErrorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * One listener serves both delete buttons, so onImageDelete fires from the success state and the
   * error state alike.
   */
  public void setDeleteClickListener(View.OnClickListener clickListener) {
    successDeleteButton.setOnClickListener(clickListener);
    errorDeleteButton.setOnClickListener(clickListener);
  }

  public void setRetryClickListener(View.OnClickListener clickListener) {
    errorRetryButton.setOnClickListener(clickListener);
  }
}
