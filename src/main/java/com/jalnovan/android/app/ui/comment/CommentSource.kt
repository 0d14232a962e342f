@file:JvmName("CommentSource")

package com.jalnovan.android.app.ui.comment

import com.jalnovan.android.data.model.response.GetReplyData
import com.jalnovan.android.data.model.response.MessageDeleteData
import com.jalnovan.android.repository.ApiRepository
import io.reactivex.Observable

/** The comments of a topic (its first page). */
fun ApiRepository.getCommentList(topicId: String?): Observable<GetReplyData> =
    getCommentByTopicId(topicId, null, null, false).map { GetReplyData(it.comments) }

/** One comment with its replies after [replyNo]. */
fun ApiRepository.getCommentDetail(commentId: String?, replyNo: String?): Observable<MessageDeleteData> =
    getReply(commentId, replyNo).map { MessageDeleteData(it.comments?.firstOrNull(), it.comments) }
