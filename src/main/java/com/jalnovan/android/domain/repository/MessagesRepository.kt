package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.androidx.paging.PagedListDataResult

/**
 * The private-message boxes as paged lists; the inbox's extra value is its count of unread
 * messages.
 */
interface MessagesRepository {
    fun getIncomingMessages(): PagedListDataResult<Message, Int>
    fun getOutgoingMessages(): PagedListDataResult<Message, Int>
}
