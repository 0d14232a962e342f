/*
 * Shows tags in a recycler list. A first item with id "-1" becomes a header row and every other
 * item a regular tag row. viewTypeFor picks the type and createItemViewHolder builds the matching
 * holder. bindItem connects row taps and the more button to the listener, but only for regular
 * rows.
 */
package com.jalnovan.android.app.ui.tagpicker.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovan.android.app.ui.tagpicker.holder.TagHeaderViewHolder;
import com.jalnovan.android.app.ui.tagpicker.holder.TagViewHolder;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.data.model.entity.TagEntity;

public class TagAdapter extends RecyclerListAdapter<TagEntity, BaseViewHolder<TagEntity>> {

  private OnTagClickListener listener;

  public void setListener(OnTagClickListener listener) {
    this.listener = listener;
  }

  @Override
  protected BaseViewHolder<TagEntity> createItemViewHolder(ViewGroup parent, int viewType) {
    // -1 is the header type returned by viewTypeFor; any other type gets a regular tag row.
    if (viewType == -1) {
      return new TagHeaderViewHolder(parent);
    }
    return new TagViewHolder(parent);
  }

  @Override
  protected void bindItem(final BaseViewHolder<TagEntity> holder, final int position, int viewType,
          final TagEntity entity) {
    holder.bind(entity);
    // Header rows get no click handlers, so tapping the header reports nothing.
    if (holder instanceof TagViewHolder) {
      holder.setOnClickListener3(v -> this.handleTagClick(position, entity, v));
      ((TagViewHolder) holder).setOnMoreButtonClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (listener != null) {
            listener.onMoreClick(entity);
          }

        }
      });

    }
  }

  private void handleTagClick(int position, TagEntity entity, View v) {
    if (listener != null) {
      // The position is the adapter position captured at bind time, so it counts the header row at
      // index 0.
      listener.onTagClick(position, entity);
    }
  }

  @Override
  protected int viewTypeFor(int position) {
    // A first item with id "-1" is shown as the header row
    if (position == 0) {
      if ("-1".equals(getItem(position).getId())) {
        return -1;
      }
    }
    return super.viewTypeFor(position);
  }

  public interface OnTagClickListener {

    void onTagClick(int position, TagEntity entity);

    void onMoreClick(TagEntity entity);
  }
}
