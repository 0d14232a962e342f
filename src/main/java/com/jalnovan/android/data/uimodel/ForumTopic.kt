package com.jalnovan.android.data.uimodel

/**
 * A topic row of a forum list. `isVisited` marks a topic the member has opened; `headerId` groups
 * rows under a sticky header.
 */
data class ForumTopic(
    val id: String,
    val title: String?,
    val detail: String?,
    val author: Author,
    val date: String?,
    val headerId: Long = -1,
    val isVisited: Boolean = false,
    val authorImage: String? = null,
    val view: String? = null,
    val comment: String? = null,
    val maxReplyCount: String? = null,
    val tags: List<String>? = null,
    val roomErrorAction: String? = null,
    val roomErrorLabel: String? = null,
    val image: String? = null,
    val imageValue: String? = null,
    val prompt: String? = null,
    val imageUrl: String? = null,
    val imageRatio: String? = null,
    val customizeHide: Boolean = false,
    val customizeHighlight: Boolean = false,
    /** The comment a member's row points at (their comments list), opened with the topic. */
    val commentNo: String? = null
) {
    var isSelected: Boolean = isVisited

    val createdTime: String? get() = date

    val excerpt: String? get() = detail

    val titleExtra: String? get() = prompt

    val commentCount: String? get() = comment

    val voteCount: String? get() = maxReplyCount

    val viewCount: String? get() = view

    val authorName: String get() = author.name

    val avatarUrl: String get() = authorImage ?: author.image

    val imageKey: String? get() = imageValue

    val topicId: String get() = id
}
