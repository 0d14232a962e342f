/*
 * Backs a list that mixes image entries and an insert-button entry. Each item picks its own view
 * type, and the adapter maps type 602 to an InsertButtonViewHolder and every other type to an
 * ImageViewHolder. Taps on a holder's buttons go to one optional ImageActionListener, along with
 * the item and the position captured when it was bound. getImages pulls just the Image entries
 * back out of the item list.
 */
package com.jalnovan.android.app.ui.imageuploader.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovan.android.app.ui.imageuploader.adapter.holder.ImageViewHolder;
import com.jalnovan.android.app.ui.imageuploader.adapter.holder.InsertButtonViewHolder;
import com.jalnovan.android.app.ui.imageuploader.model.Image;
import com.jalnovan.android.app.ui.imageuploader.model.ViewTypedItem;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerListAdapter<ViewTypedItem, BaseViewHolder<ViewTypedItem>> {

  /**
   * May stay null, since every click handler checks it first and drops the tap when no listener
   * has been set.
   */
  private ImageActionListener listener;

  public void setListener(ImageActionListener listener) {
    this.listener = listener;
  }

  @Override protected BaseViewHolder<ViewTypedItem> createItemViewHolder(ViewGroup parent, int viewType) {
    // Only 602 (InsertButton's view type) gets the insert holder. Image's 470 and any other value
    // fall through to ImageViewHolder.
    switch (viewType) {
      // 602 is the view type of InsertButton
      case 602:
        return new InsertButtonViewHolder(parent);
      default:
        return new ImageViewHolder(parent);
    }
  }

  @Override
  protected void bindItem(BaseViewHolder<ViewTypedItem> holder, final int position, int viewType, final ViewTypedItem item) {
    // Listeners are replaced on every bind, so a recycled holder reports the item and position it
    // currently shows rather than an earlier one.
    holder.bind(item);
    if (holder instanceof InsertButtonViewHolder) {
      holder.setOnClickListener3(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onInsertClick();
          }
        }
      });
    } else if (holder instanceof ImageViewHolder){
      ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

      imageViewHolder.setDeleteClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (listener != null) {
            // The cast requires every item bound to an ImageViewHolder to be an Image. Any other
            // ViewTypedItem whose type isn't 602 would throw ClassCastException here.
            listener.onImageDelete((Image) item, position);
          }
        }
      });

      imageViewHolder.setRetryClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (listener != null) {
            // The retry button is reported through onImageClick, not through a separate callback.
            listener.onImageClick((Image) item, position);
          }
        }
      });

    }
  }

  /**
   * @param position items position in list
   * @return appropriate item-view-type for the given position
   */
  @Override protected int viewTypeFor(int position) {
    // The type comes straight from the item, so a new item kind needs its own value and a matching
    // case in createItemViewHolder.
    return getItem(position).getViewType();
  }

  /**
   * Builds a new list in item order without the insert entry. For example, [Image A, InsertButton,
   * Image B] gives [A, B], and a list with no images gives an empty list.
   */
  public List<Image> getImages() {
    List<Image> images = new ArrayList<>();
    List<ViewTypedItem> items = getItems();
    for(ViewTypedItem item : items) {
      if (item instanceof Image) {
        images.add((Image) item);
      }
    }
    return images;
  }

  public interface ImageActionListener {

    void onInsertClick();
    void onImageClick(Image image, int position);
    void onImageDelete(Image image, int position);
  }
}
