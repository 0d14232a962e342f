package com.jalnovan.android.app.new_code.mapper

import com.jalnovan.android.app.new_code.repository.data.ResultDataAuthorModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultExtendedDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic.ResultTagForumDataModel
import com.jalnovan.android.app.new_code.utils.DateTimeFormatUtils
import com.jalnovan.android.data.model.entity.AuthorEntity
import com.jalnovan.android.data.model.entity.TopicEntity
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.uimodel.ForumMovie
import com.jalnovan.android.data.uimodel.ForumTopic

/**
 * Builds the rows of the room and tag topic lists of the newer services.
 */
open class ForumTopicItemMapperImpl : NewTopicItemMapper() {

    /**
     * A topic of a room, tag or feed list as a topic row; a topic the member opened is marked
     * visited. A topic without an author shows an empty name.
     */
    protected fun mapRoomTopic(
        entity: ResultRoomTopicDataModel,
        visits: List<VisitedEntity>,
        headerId: Long = -1L,
        action: String? = null,
        label: String? = null,
        isCustomizeHide: Boolean = false,
        isCustomizeHighlight: Boolean = false
    ): ForumTopic {
        return mapTopic(
            TopicEntity(
                id = entity.topicId.toString(),
                title = entity.title ?: "",
                detail = entity.detail,
                author = AuthorEntity(
                    id = (entity.author?.id ?: 0).toString(),
                    name = entity.author?.name ?: "",
                    imgUrl = entity.author?.avatar?.url,
                    imageUrl = null
                ),
                viewCount = entity.viewCount.toString(),
                image = null,
                imageValue = null,
                author_name = entity.author?.name,
                authorImage = entity.author?.avatar?.url,
                commentCount = entity.commentCount.toString(),
                tags = entity.tags,
                loveCount = entity.loveCount.toString(),
                prompt = null,
                imageList = entity.thumbnailUrl?.let { listOf(it) } ?: listOf(),
                dateTime = entity.createdTime?.let { DateTimeFormatUtils.getDateTimeFormatCompare(it) },
                imageRatio = null
            ),
            visits,
            headerId,
            "4:3",
            action,
            label,
            isCustomizeHide,
            isCustomizeHighlight
        )
    }

    /**
     * One page of a topic list: its topic rows, then the end row once the server has no more. A
     * first page with no topics shows the no-content row. A topic with a tag of the member's
     * [customTags] set to "hide" is left out, one with a tag set to "highlight" is highlighted.
     */
    fun mapTopicPage(
        topics: List<ResultRoomTopicDataModel>?,
        visits: List<VisitedEntity>,
        isFirstPage: Boolean,
        hasMore: Boolean,
        customTags: List<ResultCustomizeTagsDataModel>? = null
    ): List<Any> {
        val list = ArrayList<Any>()
        topics.orEmpty().forEach {
            val types = customTags.orEmpty().filter { tag -> it.tags.orEmpty().contains(tag.tagName) }.map { tag -> tag.customType }
            val topic = mapRoomTopic(it, visits, isCustomizeHide = "hide" in types, isCustomizeHighlight = "highlight" in types)
            if (!topic.customizeHide) list.add(topic)
        }
        if (list.isEmpty() && isFirstPage) list.add(mapNoContent())
        else if (!hasMore && list.isNotEmpty()) list.add(mapEndOfList())
        return list
    }

    /** The movie box of a movie or series tag [tagName], from the tag's extended block. */
    fun mapTagMovie(entity: ResultExtendedDataModel, tagName: String): ForumMovie = mapMovie(entity, tagName = tagName)

    /** Same as [mapTopicPage] for a tag's topics. */
    fun mapTagTopicPage(
        topics: List<ResultTagForumDataModel>?,
        visits: List<VisitedEntity>,
        isFirstPage: Boolean,
        hasMore: Boolean
    ): List<Any> = mapTopicPage(
        topics?.map {
            ResultRoomTopicDataModel(
                topicId = it.topicId,
                title = it.title,
                detail = it.detail,
                author = it.author?.let { a ->
                    ResultDataAuthorModel(a.id, a.name, ResultDataAuthorModel.ResultDataAuthorAvatarModel(a.avatar?.url, a.avatar?.url, a.avatar?.url, a.avatar?.url))
                },
                viewCount = it.viewCount,
                commentCount = it.commentCount,
                loveCount = it.loveCount,
                createdTime = it.createdTime
            )
        },
        visits, isFirstPage, hasMore
    )
}
