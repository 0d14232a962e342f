package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of backup_fragment_room_forum, the earlier form of the room topics layout: the same views
 * in the same slots as fragment_room_forum2, so it maps them the way RoomTopicsBinding does.
 */
public class RoomTopicsBindingImpl extends RoomTopicsBinding {

    public RoomTopicsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
