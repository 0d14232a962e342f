package com.jalnovan.android.app.ui.newtopic.select.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One topic type; [id] is the type id sent when the topic is created.
 */
class TopicTypeItem(
    val id: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
) : BaseItem(ViewTypes.topicTypeViewType())
