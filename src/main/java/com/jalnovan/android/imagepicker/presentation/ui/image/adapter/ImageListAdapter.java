/*
 * Shows a list of Image items in a recycler list, where each item's own view type selects either a
 * camera entry or an image thumbnail holder. createItemViewHolder builds the holder for the type
 * that viewTypeFor reads from the item, and bindItem fills the holder and sends clicks, with the
 * item and its position, to itemClickListener. saveState and restoreState write the whole item
 * list to a Bundle under one key and read it back from that key.
 */
package com.jalnovan.android.imagepicker.presentation.ui.image.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.common.view.SquareImageView;
import com.jalnovan.android.imagepicker.ImagePickerResources;
import com.jalnovan.android.imagepicker.domain.model.Image;
import com.jalnovan.androidx.glide.GlideApp;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerListAdapter<Image, BaseViewHolder<Image>> {

    @Override
    protected BaseViewHolder<Image> createItemViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is the camera entry
        if (viewType == 1) {
            return new CameraHolder(parent);
        } else {
            // Every view type other than 1, including 0 and negative values, gets an image holder.
            return new ImageHolder(parent);
        }
    }

    @Override
    protected int viewTypeFor(int position) {
        // The item decides its own type, so where the camera entry appears depends only on how the
        // list was built; position must be a valid index.
        return getItem(position).getViewType();
    }

    @Override
    protected void bindItem(BaseViewHolder<Image> holder, int position, int type, final Image item) {
        holder.bind(item);
        // A new listener is set on each bind, so a reused holder reports the item it was last
        // bound to, with the position as it was at bind time.
        holder.setOnClickListener3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public void saveState(Bundle b) {
        // The cast needs getItems() to return an ArrayList at run time, or a ClassCastException is
        // thrown.
        b.putParcelableArrayList("saved_state_items", (ArrayList<? extends Image>) getItems());
    }

    @Override
    public void restoreState(Bundle b) {
        // If the key is absent, getParcelableArrayList returns null, and that null goes to
        // setItems.
        setItems(b.<Image>getParcelableArrayList("saved_state_items"));
    }

    /**
     * Extends the raw BaseViewHolder, so bind takes an Object and casts it to Image.
     */
    public class ImageHolder extends BaseViewHolder {

        private SquareImageView thumbnail;
        private RadioButton selectedButton;

        public ImageHolder(ViewGroup parent) {
            super(parent, ImagePickerResources.Layout.image_picker_holder_image);
        }

        @Override
        public void bind(Object item) {
            bindImage((Image) item);
        }

        @Override
        protected void bindViews(View view) {
            thumbnail = (SquareImageView) view.findViewById(ImagePickerResources.Id.image_picker_iv_image_thumbnail);
            selectedButton = (RadioButton) view.findViewById(ImagePickerResources.Id.image_picker_rb_selected);
        }

        public void bindImage(Image item) {
            // Glide parses the string URI and decodes the bitmap at 200 by 200 pixels instead of
            // at full size.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(Uri.parse(item.getUri()))
                    .override(200, 200)
                    .into(thumbnail);
            // The selected state and the checked state both follow the same flag.
            selectedButton.setSelected(item.isSelected());
            selectedButton.setChecked(item.isSelected());
            // dim the thumbnail of a selected image
            thumbnail.setAlpha(item.isSelected() ? 0.5f : 1f);
        }
    }

    public class CameraHolder extends BaseViewHolder {

        public CameraHolder(ViewGroup parent) {
            super(parent, ImagePickerResources.Layout.image_picker_holder_camera);
        }

        @Override
        public void bind(Object item) {
            // The cast throws if the item is not an Image; onCameraClick is empty, so camera
            // clicks reach the caller only through the listener set in bindItem.
            onCameraClick((Image) item);
        }

        public void onCameraClick(Image image) {
        }
    }
}
