package com.jalnovan.android.app.topic.model

import com.jalnovan.android.data.model.shared.EmotionType
import kotlinx.android.parcel.Parcelize

/**
 * The emotion bar under a post: the post's address (topic, comment and reply ids and numbers),
 * its counts and the emotions it got, and what the member chose. [viewType] is the style of the
 * post (see [CommentDeleted]). Rows of the same post share [id], so a change made through one row
 * is copied to the others.
 */
@Parcelize
class Emotion(
    private var tid: String? = null,
    private var rid: String = "",
    private var commentNo: String = "",
    private var replyRid: String = "",
    private var replyNo: String = "",
    private var commentNoApi: String = "",
    private var sadCount: Int = 0,
    private var viewCount: Int = 0,
    private var commentCount: Int = 0,
    private var smileCount: Int = 0,
    private var laughCount: Int = 0,
    private var emotions: MutableList<String>? = null,
    private var noAcknowledge: Boolean = false,
    private var viewType: Int = 0,
    /** The count of each emotion type, by its name. */
    var counts: Map<String, Int>? = null,
    var total: Int = 0,
    /** The emotion the member chose, null for none. */
    var userEmotion: EmotionType? = null,
    /** The vote score of the post. */
    var voters: Int = 0,
    /** Whether the member voted for the post. */
    var status: Boolean = false,
    var isSelected: Boolean = false,
    var isModified: Boolean = false
) : Topic {
    override val itemType: Int
        get() = 111
    override val itemId: String
        get() = id

    val id: String
        get() = "${tid ?: ""}:$rid:$replyRid"

    /** The emotions the post got, shown as its summary. */
    var summary: List<String>?
        get() = emotions
        set(value) {
            emotions = value?.toMutableList()
        }

    fun getTopicId(): String? = tid

    // A topic's own bar has no comment or reply: those parts of its address are null, not "".
    fun getCommentId(): String? = rid.ifEmpty { null }

    fun getReplyId(): String? = replyRid.ifEmpty { null }

    fun getCommentNumber(): String? = commentNo.ifEmpty { null }

    fun getReplyNumber(): String? = replyNo.ifEmpty { null }

    fun setTid(tid: String?) {
        this.tid = tid
    }

    fun setRid(rid: String) {
        this.rid = rid
    }

    fun setCommentNo(commentNo: String) {
        this.commentNo = commentNo
    }

    fun setCommentNoApi(commentNoApi: String) {
        this.commentNoApi = commentNoApi
    }

    fun setViewCount(count: Int) {
        viewCount = count
    }

    fun setLaughCount(count: Int) {
        laughCount = count
    }

    fun setCommentCount(count: Int) {
        commentCount = count
    }

    fun setSmileCount(count: Int) {
        smileCount = count
    }

    fun setSadCount(count: Int) {
        sadCount = count
    }

    fun setEmotions(emotions: MutableList<String>?) {
        this.emotions = emotions
    }

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    fun setNoAcknowledge(noAcknowledge: Boolean) {
        this.noAcknowledge = noAcknowledge
    }

    fun setEmotionCounts(counts: Map<String, Int>?) {
        this.counts = counts
    }

    fun setTotalCount(total: Int) {
        this.total = total
    }

    fun getSelectedType(): EmotionType? = userEmotion

    fun setSelectedType(type: EmotionType?) {
        userEmotion = type
    }

    /** The type by its name as the server sends it ("like", "laugh", ...); an unknown name clears it. */
    fun setSelectedType(type: String?) {
        userEmotion = EmotionType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }
    }

    fun setVoteScore(score: Int) {
        voters = score
    }

    fun setVoted(voted: Boolean) {
        status = voted
    }
}
