/*
 * Binding adapter that shortens a space-separated date string for display in a TextView.
 */
@file:JvmName("MessageBindings")

package com.jalnovan.android.app.ui.message.inboxoutbox

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("message_date")
fun setMessageDate(view: TextView, date: String?) {
    val dateTime = date?.split(" ") ?: emptyList()
    // "a b c d e" shows "a b c", "a b c" shows "a b", and a single word or null shows as given or
    // empty.
    view.text = if (dateTime.size == 5)
        "${dateTime[0]} ${dateTime[1]} ${dateTime[2]}"
    else if (dateTime.size >= 2)
        "${dateTime[0]} ${dateTime[1]}"
    else
        date ?: ""
}
