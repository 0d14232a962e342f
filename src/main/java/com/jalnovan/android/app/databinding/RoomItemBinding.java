/*
 * Abstract binding for a room row. It exposes the image, title and subtitle views and holds the
 * Room and OnRoomItemListener that subclasses render and call on click.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.room.list.adapter.OnRoomItemListener;
import com.jalnovan.android.data.uimodel.Room;

public abstract class RoomItemBinding extends ViewDataBinding {

    public final ImageView roomImage;
    public final TextView subtitleText;
    public final TextView titleText;
    protected Room room;
    protected OnRoomItemListener listener;

    /**
     * The order is image, title, subtitle; the subclass picks each view from its mapped array by
     * index.
     */
    protected RoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView roomImage
        , TextView titleText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roomImage = roomImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
