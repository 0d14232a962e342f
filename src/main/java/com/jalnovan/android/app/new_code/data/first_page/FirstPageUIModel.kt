package com.jalnovan.android.app.new_code.data.first_page

/** Rows of the first page's home list that stand for a whole box of topics. */
sealed class FirstPageUIModel {
    abstract val headerId: Long

    /** The realtime topics box. */
    data class BoxRealtime(override val headerId: Long = -1) : FirstPageUIModel()

    /** The Jalnovan Pick box. */
    data class BoxJalnovanPick(override val headerId: Long = -1) : FirstPageUIModel()
}
