@file:JvmName("TopicEditSource")

package com.jalnovan.android.app.ui.newtopic.createtopic

import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.response.MemberIdData
import com.jalnovan.android.data.model.shared.Description
import com.jalnovan.android.repository.ApiRepository
import io.reactivex.Observable

/**
 * The topic as its edit form loads it: title, text and tags; the topic's type goes back as the
 * token the edit is saved with.
 */
fun ApiRepository.getTopicForEdit(topicId: String?): Observable<MemberIdData> =
    getTopicById(topicId, false).map { topic ->
        MemberIdData(
            topic.topicId,
            topic.topicType.toString(),
            topic.title,
            Description.plainText(topic.descriptions),
            topic.tags.orEmpty().map { TagEntity(it, it, null, null, it, null, 0) },
            false,
            false,
            null
        )
    }
