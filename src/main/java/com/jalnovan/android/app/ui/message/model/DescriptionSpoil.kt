package com.jalnovan.android.app.ui.message.model

/**
 * A spoiler button ([title] is its HTML with the "{spoil_title}" mark) and the [messages] it hides.
 */
class DescriptionSpoil(
    val title: String,
    val messages: MutableList<Message>,
    val itemCount: Int,
    var isOpen: Boolean
) : DescriptionItem() {
    override val viewType: Int
        get() = 209
}
