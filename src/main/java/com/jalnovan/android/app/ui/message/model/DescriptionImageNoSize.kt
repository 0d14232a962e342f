package com.jalnovan.android.app.ui.message.model

/** A picture whose size the server did not give; a tap opens every picture of the message. */
class DescriptionImageNoSize(
    val imageUrl: String?,
    val title: String?
) : DescriptionItem() {
    override val viewType: Int
        get() = 203

    val url: String?
        get() = imageUrl

    val extra: String?
        get() = messageId
}
