/*
 * Turns a notification response entity into one NotificationTopic, built from the first entry of
 * its more list; when two or more entries are listed, a fixed suffix follows the shown name.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.response.NotificationData
import com.jalnovan.android.data.uimodel.NotificationTopic

class NotificationMapper {
    /** Null for a notification that names no member (its more list missing or empty). */
    fun map(entity: NotificationData.NotificationEntity): NotificationTopic? = entity.more?.let { more ->
        val isMore = if (more.size >= 2) " และคนอื่น ๆ " else ""
        // Only the first listed member names the topic; an empty list gives null.
        more.firstOrNull()?.let {
            buildTopic(
                it,
                entity.topicId,
                entity.title,
                entity.read,
                entity.followAll,
                isMore
            )
        }
    }

    private fun buildTopic(
        notificationEntity: NotificationData.NotificationListEntity,
        topicId: String,
        title: String,
        read: Boolean,
        followAll: Boolean,
        isMore: String
    ): NotificationTopic {
        // With a nickname, the shown name is name, hyphen, nickname: A and B give A-B.
        val userName = if (!notificationEntity.nickname.isNullOrEmpty()) {
            notificationEntity.name + "-" + notificationEntity.nickname
        } else {
            notificationEntity.name
        }
        // Topics followed as a whole get no prefix; otherwise the text starts with room, count and
        // a fixed phrase before the title.
        val prefix = if (followAll) {
            ""
        } else {
            "${notificationEntity.room}${notificationEntity.count} ในกระทู้"
        }
        return NotificationTopic(
            topicId,
            (userName ?: "") + isMore,
            title,
            notificationEntity.avatar ?: "",
            notificationEntity.subtitle ?: "",
            notificationEntity.room ?: "",
            notificationEntity.roomImage ?: "",
            notificationEntity.tag ?: "",
            prefix + title,
            read,
            followAll
        )
    }
}
