package com.jalnovan.android.imagepicker.domain.model;

/**
 * The first tile of the picker: takes a new photo.
 */
public class Camera extends Image {

    public Camera() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
