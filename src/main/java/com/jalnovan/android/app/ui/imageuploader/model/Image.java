/*
 * Holds the state of one photo upload: the local photo path, progress, two result strings and a
 * status code. Setters return this so calls can be chained. Fields are package-private so
 * Image$$Parcelable can read and write them directly. Its view type, 470, is what ImageAdapter
 * sends to ImageViewHolder.
 */
package com.jalnovan.android.app.ui.imageuploader.model;

import org.parceler.Parcel;

@Parcel
public class Image implements ViewTypedItem{
    /**
     * A new Image has status 0 by default, so it starts out as uploading.
     */
    public static final int UPLOAD_UPLOADING = 0;

    public static final int UPLOAD_FAILURE = -1;

    public static final int UPLOAD_SUCCESSFUL = -2;

    String photoPath;
    int progress;
    String uploadResult;
    String confirmResult;
    int uploadStatus;

    public Image() {
    }

    public Image(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Image setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public Image setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public String getUploadResult() {
        return uploadResult;
    }

    public Image setUploadResult(String uploadResult) {
        this.uploadResult = uploadResult;
        return this;
    }

    public String getConfirmResult() {
        return confirmResult;
    }

    public Image setConfirmResult(String confirmResult) {
        this.confirmResult = confirmResult;
        return this;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public Image setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
        return this;
    }

    @Override
    public int getViewType() {
        // Must differ from InsertButton's 602, or ImageAdapter would build an insert holder for
        // this item.
        return 470;
    }
}
