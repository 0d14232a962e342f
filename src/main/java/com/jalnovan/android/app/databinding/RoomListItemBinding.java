/*
 * Abstract binding for an editable room list row. It exposes a guideline, up and down image
 * buttons, an icon, and title and subtitle texts. It declares setListener and setRoom so callers
 * can bind an OnRoomEditingListener and a Room without knowing the concrete class.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.room.list.adapter.OnRoomEditingListener;
import com.jalnovan.android.data.uimodel.Room;

public abstract class RoomListItemBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.ImageButton downButton;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;
    public final android.widget.ImageButton upButton;
    protected Room room;
    protected OnRoomEditingListener listener;

    /**
     * The order here differs from the index order of the mapped views; the subclass casts each
     * view from its slot into the matching parameter.
     */
    protected RoomListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.ImageButton upButton
        , android.widget.ImageButton downButton
        , android.widget.ImageView iconView
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.upButton = upButton;
        this.downButton = downButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The subclass calls this listener from the up button's click, passing the row's current room.
     */
    public abstract void setListener(OnRoomEditingListener listener);

    public abstract void setRoom(Room room);

}
