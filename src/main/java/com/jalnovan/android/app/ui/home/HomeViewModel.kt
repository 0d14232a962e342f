package com.jalnovan.android.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.android.material.tabs.TabLayout
import com.hadilq.liveevent.LiveEvent
import com.jalnovan.android.common.listener.TabSelectionListener

/**
 * Shared by the home fragment and its pages: a reselected home tab (or the bottom tab reselected
 * while on the first page) posts the page position, and the page at that position scrolls its
 * list back to the top.
 */
class HomeViewModel : ViewModel(), TabSelectionListener {

    private val mutableScrollToTopEvent = LiveEvent<Int>()

    val scrollToTopEvent: LiveData<Int>
        get() = mutableScrollToTopEvent

    fun scrollToTopAtPosition(position: Int) {
        mutableScrollToTopEvent.value = position
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        scrollToTopAtPosition(tab.position)
    }
}
