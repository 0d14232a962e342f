package com.jalnovan.android.app.event

/** RxBus event: the notification list was loaded; [count] is its number of unread entries (the notification tab badge). */
data class NotificationDataResultEvent(val count: Int)
