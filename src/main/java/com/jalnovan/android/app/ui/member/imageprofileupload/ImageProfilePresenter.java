/*
 * Presenter for the crop screen that adds no behavior of its own; create and the constructor both
 * pass the view on to BasePresenter.
 */
package com.jalnovan.android.app.ui.member.imageprofileupload;

import com.jalnovan.android.app.ui.base.BasePresenter;

public class ImageProfilePresenter extends BasePresenter<ImageProfileContract.View2> implements ImageProfileContract.Presenter {
    public static ImageProfilePresenter create(ImageProfileContract.View2 view) {
        return new ImageProfilePresenter(view);
    }

    public ImageProfilePresenter(ImageProfileContract.View2 view) {
        super(view);
    }
}
