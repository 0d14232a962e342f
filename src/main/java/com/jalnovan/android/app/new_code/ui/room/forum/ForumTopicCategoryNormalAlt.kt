/*
 * Puts normal under the topic category key, replacing any earlier value there.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.os.Bundle

internal object ForumTopicCategoryNormalAlt : Function1<Bundle, Unit> {

    override fun invoke(it: Bundle) {
        it.putString("extra_topic_category", "normal")
    }
}
