/*
 * Looks up the toolbar and the photo list in the inflated layout and stores them in the activity's
 * fields, then clears those fields again on unbind.
 */
package com.jalnovan.android.app.ui.imageuploader;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalnovan.android.Jalnovan.com.R;

public class ImageUploaderActivity_ViewBinding implements Unbinder {
    private ImageUploaderActivity target;

    public ImageUploaderActivity_ViewBinding(ImageUploaderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.photoListRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_photo_list, "field 'photoListRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ImageUploaderActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.photoListRecycler = null;
    }
}
