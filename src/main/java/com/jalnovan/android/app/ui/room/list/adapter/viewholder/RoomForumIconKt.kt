/*
 * Sets a room forum icon by building a drawable name from the given name and looking it up at
 * runtime.
 */
@file:JvmName("RoomForumIconKt")

package com.jalnovan.android.app.ui.room.list.adapter.viewholder

import android.widget.ImageView
import com.jalnovan.android.Jalnovan.com.R

fun setRoomForumIcon(imageView: ImageView, name: String) {
    val context = imageView.context
    val iconResName = "ic_room_forum_$name"
    val resId =
        context.resources.getIdentifier(iconResName, "drawable", context.packageName)

    // getIdentifier returns 0 when no drawable exists, e.g. name "x" without ic_room_forum_x, so
    // the default icon is used.
    imageView.setImageResource(if (resId == 0) R.drawable.ic_room_default else resId)
}
