package com.jalnovan.android.app.event

/** RxBus event: a push message arrived; [count] is the unread count it carries (the notification tab badge). */
data class NotificationMessagingServiceEvent(val count: Int)
