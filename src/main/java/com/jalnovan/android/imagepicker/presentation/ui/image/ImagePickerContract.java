/*
 * Pairs the image picker screen with its presenter. The presenter receives loads, clicks, captures
 * and the done click, and it answers through the view's methods that show images, counts and
 * errors or return the chosen paths.
 */
package com.jalnovan.android.imagepicker.presentation.ui.image;

import com.jalnovan.android.common.base.MvpContract;
import com.jalnovan.android.imagepicker.ImagePickerConfig;
import com.jalnovan.android.imagepicker.domain.model.Image;

import java.util.ArrayList;

public interface ImagePickerContract {

    interface ImagePickerView extends MvpContract.MvpView<Presenter> {

        void returnSingleImage(String imagePath);

        void showImages(ArrayList<Image> images);
        void returnMultipleImages(ArrayList<String> selectedPaths);
        void showSelectedCount(int count);

        /**
         * The presenter reads maxImages from this on every click to choose single or multiple
         * mode.
         */
        ImagePickerConfig getConfig();

        void showMaxSelectedError();
    }

    interface Presenter extends MvpContract.MvpPresenter {

        void onDoneClicked();

        void loadAlbumImages(long albumId, boolean multipleSelect);

        void onImageClicked(Image targetObject, int position);

        void onImageCaptured(String capturedImagePath);
    }
}
