/*
 * Holds the current album's image list, loads it through the GetImages use case, and applies the
 * selection rules for the view. Loading runs the use case with an ImagesSubscriber, whose onNext
 * replaces the list and pushes it to the view. Clicks flip the selected flag on Image objects in
 * that list, and selected paths are rebuilt from those flags on each use, so the list is the only
 * selection state. The view's config decides between single and multiple mode.
 */
package com.jalnovan.android.imagepicker.presentation.ui.image;

import com.jalnovan.android.common.base.BasePresenter;
import com.jalnovan.android.imagepicker.domain.usecase.DefaultSubscriber;
import com.jalnovan.android.imagepicker.domain.usecase.GetImages;
import com.jalnovan.android.imagepicker.domain.model.Camera;
import com.jalnovan.android.imagepicker.domain.model.Image;

import java.util.ArrayList;

public class ImagePickerPresenter extends BasePresenter<ImagePickerContract.ImagePickerView> implements ImagePickerContract.Presenter {

    private final GetImages useCase;
    /**
     * The images are replaced as a whole on each load and start empty until the first result
     * arrives.
     */
    private ArrayList<Image> images;


    public static ImagePickerPresenter create(ImagePickerContract.ImagePickerView view,
                                              GetImages useCase) {
        return new ImagePickerPresenter(view, useCase);
    }

    public ImagePickerPresenter(ImagePickerContract.ImagePickerView view, GetImages useCase) {
        super(view);
        this.useCase = useCase;

        images = new ArrayList<>();
    }

    @Override public void loadAlbumImages(long albumId, boolean multipleSelect) {
        this.loadAlbumImages2(albumId, multipleSelect);
    }

    @Override public void onImageClicked(Image targetObject, int position) {
        // A maxImages of 1 means single mode: the click flips the flag, redraws the grid and
        // returns that path at once, with no done step.
        if (getView().getConfig().getMaxImages() == 1) {
            //Single image
            targetObject.setSelected(!targetObject.isSelected());
            getView().showImages(getImages());
            getView().returnSingleImage(targetObject.getPath());
        } else {
            // In multi mode, a click that would select past the limit is rejected, but deselecting
            // is always allowed; with max 3 and 3 selected, tapping an unselected image shows the
            // error, and tapping a selected one drops the count to 2.
            if (!targetObject.isSelected() && getSelectedPaths().size() >= getView().getConfig().getMaxImages()) {
                getView().showMaxSelectedError();
                return;
            }
            targetObject.setSelected(!targetObject.isSelected());
            getView().showImages(getImages());
            getView().showSelectedCount(getSelectedPaths().size());
        }
    }

    @Override public void onDoneClicked() {
        // Done does nothing while no image is selected.
        if (getSelectedPaths().size() > 0) {
            getView().returnMultipleImages(getSelectedPaths());
        }
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    @Override public void onImageCaptured(String capturedImagePath) {
        // Keeps a leading Camera tile first, so [Camera, A, B] becomes [Camera, new, A, B]; an
        // empty list, or one without the tile, gets the new image at index 0.
        if (!getImages().isEmpty() && getImages().get(0) instanceof Camera) {
            getImages().add(1, new Image(capturedImagePath));
        } else {
            getImages().add(0, new Image(capturedImagePath));
        }
        getView().showImages(getImages());
    }

    private void loadAlbumImages2(long albumId, boolean multipleSelect) {
        useCase.execute(new ImagesSubscriber(), GetImages.Params.of(albumId, multipleSelect));
    }

    /**
     * Collects, in list order, the paths of images whose selected flag is set; it is rebuilt on
     * every call, so counts always match the current flags.
     */
    private ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedImages = new ArrayList<>();
        for (Image image : getImages()) {
            if (image.isSelected()) {
                selectedImages.add(image.getPath());
            }
        }
        return selectedImages;
    }

    private void onImagesLoaded(ArrayList<Image> images) {
        setImages(images);
        getView().showImages(images);
    }

    /**
     * An inner class so it can reach the presenter: onNext casts the result to an ArrayList of
     * Image, and onImagesReceived passes it to the base subscriber before storing and showing it.
     */
    private class ImagesSubscriber extends DefaultSubscriber {

        @Override public void onNext(Object objectResponse) {
            onImagesReceived((ArrayList<Image>) objectResponse);
        }

        public void onImagesReceived(ArrayList<Image> images) {
            super.onNext(images);
            ImagePickerPresenter.this.onImagesLoaded(images);
        }
    }
}
