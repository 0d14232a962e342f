package com.jalnovan.android.app.ui.newtopic.select.viewmodel

/**
 * What the topic-type screen shows: a header and the types a new topic can have.
 */
data class TopicTypeViewModel(val items: List<BaseItem>)
