package com.jalnovan.android.repository

import com.jalnovan.android.data.model.entity.LastCommentEntity
import com.jalnovan.android.data.model.entity.RefreshEntity
import com.jalnovan.android.data.source.room.CommentDao
import com.jalnovan.android.data.source.room.MiscDao
import com.jalnovan.android.domain.repository.CommentRepository
import io.reactivex.Observable

/**
 * The member's last comment is one row (id 1) of the last_comment table; the refresh flags are
 * rows of the refresh table.
 */
class CommentRepositoryImpl(
    private val commentDao: CommentDao,
    private val miscDao: MiscDao
) : CommentRepository {

    override fun getLastComment(): Observable<LastCommentEntity> =
        commentDao.getLastComment(LAST_COMMENT_ID)
            // Before the first comment there is no row: an empty one is sent with the comment.
            .onErrorReturnItem(LastCommentEntity(LAST_COMMENT_ID, "", null, null, null))
            .toObservable()

    override fun saveLastComment(topicId: String?, commentTime: String?, commentNo: String?, commentToken: String?) {
        commentDao.addLastComment(LastCommentEntity(LAST_COMMENT_ID, topicId ?: "", commentNo, commentToken, commentTime))
    }

    override fun setFlag(pageName: String, isRefresh: Boolean) {
        miscDao.addRefresh(RefreshEntity(pageName, isRefresh))
    }

    companion object {
        private const val LAST_COMMENT_ID = 1
    }
}
