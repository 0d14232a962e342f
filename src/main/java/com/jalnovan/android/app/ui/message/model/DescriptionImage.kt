package com.jalnovan.android.app.ui.message.model

/** A picture of known size; a tap opens every picture of the message ([extra]). */
class DescriptionImage(
    val imageUrl: String?,
    val width: Int,
    val height: Int,
    val title: String?
) : DescriptionItem() {
    override val viewType: Int
        get() = 202

    val url: String?
        get() = imageUrl

    val extra: String?
        get() = messageId
}
