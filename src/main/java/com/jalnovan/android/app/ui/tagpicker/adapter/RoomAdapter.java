/*
 * Shows room entities in a recycler list and passes row taps to a listener that the owning screen
 * sets. The base adapter calls createItemViewHolder and bindItem, which cast to the room types, so
 * every item must be a RoomEntity.
 */
package com.jalnovan.android.app.ui.tagpicker.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovan.android.app.ui.tagpicker.holder.RoomViewHolder;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.data.model.entity.RoomEntity;

public class RoomAdapter extends RecyclerListAdapter {

  private OnRoomClickListener listener;

  @Override
  protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return createRoomViewHolder(parent, viewType);
  }

  @Override
  protected void bindItem(BaseViewHolder holder, int position, int viewType, Object item) {
    bindRoom((RoomViewHolder) holder, position, viewType, (RoomEntity) item);
  }

  public void setListener(OnRoomClickListener listener) {
    this.listener = listener;
  }

  protected RoomViewHolder createRoomViewHolder(ViewGroup parent, int viewType) {
    return new RoomViewHolder(parent);
  }

  protected void bindRoom(RoomViewHolder holder, final int position, int viewType,
          final RoomEntity entity) {
    holder.bind(entity);
    // Each bind replaces the click handler, so a recycled holder reports the entity it currently
    // shows.
    holder.setOnClickListener3(v -> this.handleRoomClick(entity, v));
  }

  private void handleRoomClick(RoomEntity entity, View v) {
    // Taps that arrive before setListener, or while the listener is null, are dropped.
    if (listener != null) {
      listener.onRoomClick(entity);
    }
  }

  public interface OnRoomClickListener {

    void onRoomClick(RoomEntity entity);
  }
}
