package com.jalnovan.android.app.ui.message.model

/** A block of HTML text. */
class DescriptionText(val text: String?) : DescriptionItem() {
    override val viewType: Int
        get() = 201
}
