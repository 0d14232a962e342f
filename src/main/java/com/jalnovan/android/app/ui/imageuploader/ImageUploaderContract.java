/*
 * Pairs the image upload screen's presenter and view. The view reports user actions through
 * Presenter, and the presenter answers through View2 to show the list, redraw one row, drop an
 * image, or close the screen with or without a result.
 */
package com.jalnovan.android.app.ui.imageuploader;

import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.app.ui.imageuploader.model.Image;
import com.jalnovan.android.app.ui.imageuploader.model.ViewTypedItem;

import java.util.List;

public interface ImageUploaderContract {

    interface Presenter extends BaseContract.Presenter {
        void startUploads();

        void setUploadedPaths(List<String> uploadedPaths);

        void confirmSelection();

        void retryUpload(Image image, int position);

        void deleteUploaded(Image image, int position);

        void discardUploads(List<Image> images);
    }

    interface View2 extends BaseContract.View2<Presenter> {
        void showImages(List<ViewTypedItem> images);

        void finishWithResult(String images);

        void removeImage(Image image);

        void finishCancelled();

        void removeImageAt(int position);

        void logIntentExtras();
    }
}
