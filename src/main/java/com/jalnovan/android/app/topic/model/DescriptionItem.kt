package com.jalnovan.android.app.topic.model

/**
 * One block of a post's body as a topic row. The mapper sets where it belongs: [type] is the style
 * of the post (0 topic, 1..6 comments and replies, see [CommentDeleted]), [descriptionId] is
 * "<post>_<index>", [groupId] is the post (or the spoiler) it sits in, and [commentIndex] is its
 * place inside a spoiler: -1 outside one, 0 the only block, 1 first, 2 middle, 3 last. A block
 * inside a spoiler uses its own row type (the base type followed by 1).
 */
abstract class DescriptionItem : Topic {
    abstract var type: Int
    abstract var descriptionId: String
    abstract var groupId: String
    abstract var commentIndex: Int

    /** The row type of the block outside a spoiler. */
    protected abstract val baseItemType: Int

    override val itemType: Int
        get() = if (commentIndex >= 0) baseItemType * 10 + 1 else baseItemType

    override val itemId: String
        get() = descriptionId

    fun setItemStyle(style: Int) {
        type = style
    }

    fun setTopicID(id: String) {
        descriptionId = id
    }

    fun setParentID(id: String) {
        groupId = id
    }

    fun setEdgeStyle(edgeStyle: Int) {
        commentIndex = edgeStyle
    }
}
