package com.jalnovan.android.app.event

/** RxBus event: the message boxes were loaded; [count] is the number of unread messages (the message tab badge). */
data class MessagesDataResultEvent(val count: Int)
