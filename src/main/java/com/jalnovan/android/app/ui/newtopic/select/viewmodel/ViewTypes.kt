package com.jalnovan.android.app.ui.newtopic.select.viewmodel

/**
 * The row types of the topic-type list.
 */
object ViewTypes {
    @JvmStatic
    fun headerType(): Int = 0

    @JvmStatic
    fun topicTypeViewType(): Int = 1
}
