/*
 * Turns profile responses into the row lists of a profile screen. mapTopics passes each topic
 * through the inherited mapTopic. mapProfile builds a user-info row followed by optional
 * introduction, blog, website and message rows.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.ProfileData
import com.jalnovan.android.data.model.response.ProfileTopicData
import com.jalnovan.android.data.uimodel.member.profile.BlogGang
import com.jalnovan.android.data.uimodel.member.profile.Introduction
import com.jalnovan.android.data.uimodel.member.profile.Message
import com.jalnovan.android.data.uimodel.member.profile.UserInfo
import com.jalnovan.android.data.uimodel.member.profile.Website

class ProfileMapper : TopicItemMapper() {

    fun mapTopics(data: ProfileTopicData, visits: List<VisitedEntity>): List<Any> {
        val items = mutableListOf<Any>()
        data.topics?.forEach {
            // Every topic gets the same fixed extra arguments (0, empty text, two nulls, two
            // false), whose meaning lies in TopicItemMapper; null topics yield an empty list.
            items.add(mapTopic(it, visits, 0, "", null, null, false, false))
        }
        return items
    }

    /** The rows of a profile page. */
    fun map(data: ProfileData): List<Any> = mapProfile(data)

    /**
     * Row order is fixed: user info first, then each present section, then the message row last.
     */
    fun mapProfile(data: ProfileData): List<Any> {
        val items = mutableListOf<Any>().apply {
            add(UserInfo(
                userId = data.userId,
                userName = data.userName,
                rank = data.profile.rank,
                displayName = data.displayName,
                avatar = data.avatar,
                joinDate = data.joinDate,
                isCurrentUser = data.isCurrentUser
            ))
        }
        data.introduction?.also {
            items.add(Introduction(it))
        }
        data.blogGang?.also {
            items.add(BlogGang(it.name, it.id))
        }
        // One Website row per entry, in list order; a null list adds none.
        data.websites?.also {
            it.forEach { website -> items.add(Website(website)) }
        }
        // "Send a message" is for another member's profile (isMe marks one's own).
        if (!data.isMe) {
            items.add(Message(data.userId, data.userName))
        }
        return items
    }
}
