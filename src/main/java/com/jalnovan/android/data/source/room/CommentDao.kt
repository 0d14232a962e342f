/*
 * Reads one stored last-comment record by integer id as an RxJava Single, and stores one.
 */
package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.LastCommentEntity
import io.reactivex.Single

interface CommentDao {

    fun getLastComment(id: Int): Single<LastCommentEntity>

    fun addLastComment(action: LastCommentEntity)

}
