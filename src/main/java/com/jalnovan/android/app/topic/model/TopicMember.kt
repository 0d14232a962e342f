package com.jalnovan.android.app.topic.model

import com.jalnovan.android.data.model.shared.Author
import kotlinx.android.parcel.Parcelize

/**
 * The author row of a post (the topic, a comment or a reply) with the post's address: the topic
 * ([userId] carries the topic id), the comment's id and number, the reply's id and number.
 * [viewType] is the style of the post (see [CommentDeleted]; 1 and 2 are the member's own comment
 * and reply); [isOwner] says the member wrote the topic (also on its comments' rows). It also travels with the post's option menu and the report screen.
 */
@Parcelize
class TopicMember(
    private val topicType: Int = 0,
    private val userId: String = "",
    private val rid: String? = "",
    val commentNo: String? = "",
    private val quoteNo: String? = "",
    private val replyRid: String = "",
    val replyNo: String = "",
    var author: Author? = null,
    private val userPicture: String? = null,
    private val isHightLight: Boolean = false,
    private val createWho: String = "",
    private val cacheDataString: String = "",
    private val isOwner: Boolean = false,
    private val starterUserId: String? = null,
    private val topicTypeMember: Int = 0,
    private val viewType: Int = 0,
    private val memberType: Int = 0,
    var extraText: String = "",
    var isBlocked: Boolean = false,
    private var bookmarked: Boolean = false
) : Topic {
    override val itemType: Int
        get() = 102
    override val itemId: String
        get() = "member:$userId:${quoteNo ?: ""}"

    val createdTime: String
        get() = createWho

    val type: Int
        get() = viewType

    val commentId: String?
        get() = rid

    val replyId: String
        get() = replyRid

    fun getTopicId(): String = userId

    fun topicType(): Int = topicType

    fun memberType(): Int = memberType

    /** The topic's writer edits the topic itself; a comment or reply only by its own writer (types 1 and 2). */
    fun canEdit(): Boolean = isOwner && commentNo.isNullOrEmpty() || viewType == 1 || viewType == 2

    /** The owner of the topic may pick a comment (not a reply) as the best answer. */
    fun canSelectBestAnswer(): Boolean = isOwner && !commentNo.isNullOrEmpty() && replyNo.isEmpty()

    fun isSelectedCommentOwner(): Boolean = viewType == 6

    fun isBookmarked(): Boolean = bookmarked

    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked = bookmarked
    }

    fun setName(name: String?) {
        author = (author ?: Author(null, null, null, null)).copy(name = name)
    }

    fun setMemberName(name: String?) {
        setName(name)
    }

    fun setMemberId(id: String?) {
        author = (author ?: Author(null, null, null, null)).copy(id = id)
    }
}
