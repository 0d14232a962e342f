package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.entity.LastCommentEntity
import io.reactivex.Observable

/**
 * The member's last posted comment, kept on the device and sent with the next comment, and the
 * refresh flags of the profile lists.
 */
interface CommentRepository {
    /** Emits the stored last comment, or an empty one (topic id "") when none was posted yet. */
    fun getLastComment(): Observable<LastCommentEntity>
    fun saveLastComment(topicId: String?, commentTime: String?, commentNo: String?, commentToken: String?)
    /** Marks the profile list of [pageName] (e.g. "get_my_comment") as needing a reload. */
    fun setFlag(pageName: String, isRefresh: Boolean)
}
