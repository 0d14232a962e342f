/*
 * Finds the crop view and the toolbar in the given root view and assigns them to the activity's
 * fields; unbind clears them again. A missing view, or one of the wrong type, fails the lookup
 * with a message naming the field.
 */
package com.jalnovan.android.app.ui.member.imageprofileupload;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageProfileCropActivity_ViewBinding implements Unbinder {
    private ImageProfileCropActivity target;

    public ImageProfileCropActivity_ViewBinding(ImageProfileCropActivity target, View source) {
        this.target = target;

        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.imageview_crop, "field 'cropImageView'", CropImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ImageProfileCropActivity target = this.target;
        // A second unbind call throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
        target.toolbar = null;
    }
}
