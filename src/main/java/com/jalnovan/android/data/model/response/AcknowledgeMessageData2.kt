package com.jalnovan.android.data.model.response

/**
 * A page of comments loaded for the topic screen (the same shape as [TopicCommentData]).
 */
class AcknowledgeMessageData2(
    comments: List<TopicDetailData.Comment>?,
    paging: Paging?,
    first: String?,
    last: String?,
    prev: String?,
    next: String?,
    hasAcknowledge: Boolean
) : TopicCommentData(comments, paging, first, last, prev, next, hasAcknowledge)
