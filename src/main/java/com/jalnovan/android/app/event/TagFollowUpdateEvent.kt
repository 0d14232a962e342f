package com.jalnovan.android.app.event

import com.jalnovan.android.data.model.entity.TagEntity

/**
 * Posted on the RxBus when a tag was followed or unfollowed elsewhere, so the open tag lists mark
 * it.
 */
data class TagFollowUpdateEvent(
    val tag: TagEntity?,
    val isFollowed: Boolean?
)
