/*
 * Binds Album items into rows that show a cover, a name and an image count, and passes row clicks
 * to the adapter's itemClickListener along with the album and its position. The item list is saved
 * to a Bundle and restored from it under one shared key.
 */
package com.jalnovan.android.imagepicker.presentation.ui.album.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.imagepicker.R;
import com.jalnovan.android.imagepicker.domain.model.Album;
import com.jalnovan.androidx.glide.GlideApp;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerListAdapter {

    /**
     * RecyclerListAdapter's generic hooks are narrowed here, so every item must be an Album and
     * every holder an AlbumViewHolder, or the casts fail.
     */
    @Override protected void bindItem(BaseViewHolder viewHolder, int position, int viewType, Object item) {
        bindAlbum((AlbumViewHolder) viewHolder, position, viewType, (Album) item);
    }

    @Override protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    /**
     * Subclasses can override createAlbumViewHolder or bindAlbum to change rows without touching
     * the generic hooks.
     */
    protected AlbumViewHolder createAlbumViewHolder(ViewGroup viewGroup, int type) {
        return new AlbumViewHolder(viewGroup);
    }

    protected void bindAlbum(AlbumViewHolder albumViewHolder, final int position, int itemtype, final Album album) {
        albumViewHolder.bind(album);
        // A new listener is attached on every bind, so a recycled holder reports the album and
        // position from its latest bind; clicks do nothing while itemClickListener is null.
        albumViewHolder.setOnClickListener3(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(album, position);
                }
            }
        });
    }

    @Override public void saveState(Bundle savedState) {
        // getItems() must be an ArrayList of Parcelable albums for this cast and put to succeed;
        // restoreState reads back the same key.
        savedState.putParcelableArrayList("saved_state_items", (ArrayList) getItems());
    }

    @Override public void restoreState(Bundle savedSate) {
        setItems(savedSate.getParcelableArrayList("saved_state_items"));
    }

    /**
     * Holds the three row views: bindViews fills them from the layout passed to the super
     * constructor, and bind(Object) routes to bind(Album).
     */
    public class AlbumViewHolder extends BaseViewHolder {

        private ImageView coverView;
        private TextView nameView;
        private TextView countView;

        @Override public void bind(Object item) {
            this.bind((Album) item);
        }

        public AlbumViewHolder(ViewGroup parent) {
            super(parent, R.layout.image_picker_holder_album);
        }

        @Override protected void bindViews(View itemView) {
            coverView = (ImageView) itemView.findViewById(R.id.image_picker_iv_album_cover);
            nameView = (TextView) itemView.findViewById(R.id.image_picker_tv_album_name);
            countView = (TextView) itemView.findViewById(R.id.image_picker_tv_image_count);
        }

        public void bind(Album album) {
            // TextUtils.isEmpty covers null too; with no cover path no load starts and any earlier
            // load on coverView is cleared, so it shows no cover.
            if (!TextUtils.isEmpty(album.getCoverPath())) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(Uri.parse(album.getCoverPath()))
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(coverView);
            } else {
                GlideApp.with(getContext()).clear(coverView);
            }
            nameView.setText(album.getName());
            // The count is shown as plain digits, so 12 becomes "12".
            countView.setText(String.valueOf(album.getCount()));
        }
    }
}
