package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last comment the member posted in a topic: its number, its token and when it was sent.
 */
@Entity(tableName = "last_comment")
data class LastCommentEntity(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "topic_id")
    val topicId: String,
    @ColumnInfo(name = "comment_no")
    val commentNo: String?,
    @ColumnInfo(name = "comment_id")
    val commentId: String?,
    val time: String?
) {
    /** The comment id is the token the server takes to refer to the comment. */
    val commentToken: String? get() = commentId
}
