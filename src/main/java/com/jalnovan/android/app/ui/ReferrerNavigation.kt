/*
 * Extension functions that open the search and new-topic screens from an activity or a fragment,
 * always building the intent through createIntent. ConfigVersionUtils.getSearchBox chooses between
 * the two search screens on every call, and each function returns true.
 */
package com.jalnovan.android.app.ui

import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity
import com.jalnovan.android.app.ui.search.search.SearchActivity
import com.jalnovan.androidx.base.ReferrerActivity
import com.jalnovan.androidx.base.ScreenTrackable

fun ReferrerActivity.openSearchActivity(): Boolean {
    if (ConfigVersionUtils.getSearchBox()) {
        startActivity(createIntent(NewSearchActivity::class.java))
    } else {
        startActivity(createIntent(SearchActivity::class.java))
    }

    return true
}

/**
 * The category goes into the intent extras under extra_topic_category, and callers that pass none
 * get normal.
 */
fun ReferrerActivity.openNewTopicActivity(category: String = "normal"): Boolean {
    startActivity(createIntent(NewTopicActivity::class.java) {
        putString("extra_topic_category", category)
    })
    return true
}

/** The same, from a fragment: its own url goes on as the referrer (a plain fragment: its host's). */
fun androidx.fragment.app.Fragment.openSearchActivity(): Boolean {
    // A fragment that is not ScreenTrackable defers to its host, which must be a ReferrerActivity
    // or the cast throws.
    val screen = this as? ScreenTrackable ?: return (requireActivity() as ReferrerActivity).openSearchActivity()
    startActivity(screen.createIntent(if (ConfigVersionUtils.getSearchBox()) NewSearchActivity::class.java else SearchActivity::class.java))
    return true
}

fun androidx.fragment.app.Fragment.openNewTopicActivity(category: String = "normal"): Boolean =
    (requireActivity() as ReferrerActivity).openNewTopicActivity(category)
