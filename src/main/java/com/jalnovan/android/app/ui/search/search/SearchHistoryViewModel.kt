package com.jalnovan.android.app.ui.search.search

import androidx.lifecycle.ViewModel
import com.jalnovan.android.domain.repository.SearchRepository
import com.jalnovan.android.domain.rx.RxThread

/**
 * View model of the search history; built by SearchHistoryViewModelDefinition with the search
 * repository and the Rx threading.
 */
class SearchHistoryViewModel(
    private val searchRepository: SearchRepository,
    private val thread: RxThread
) : ViewModel()
