/*
 * Writes the topic category key with value normal into a given Bundle.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.os.Bundle

internal object ForumTopicCategoryNormal : Function1<Bundle, Unit> {

    override fun invoke(it: Bundle) {
        it.putString("extra_topic_category", "normal")
    }
}
