package com.jalnovan.android.app.ui.search.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.android.domain.repository.SearchRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

/**
 * The search history kept on this device for the old search screen: the past searches (type 0 a
 * word, 1 a tag), saving, removing one or all, and the edit mode of the list.
 */
class SearchHistoryViewModel(
    private val searchRepository: SearchRepository,
    private val thread: RxThread
) : BaseViewModel() {

    private val histories = MutableLiveData<List<SearchHistory>>()
    private val editMode = MutableLiveData<Boolean>(false)

    init {
        load(searchRepository.getHistories())
    }

    fun getHistories(): LiveData<List<SearchHistory>> = histories

    fun getEditMode(): LiveData<Boolean> = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode.value = editMode
    }

    fun saveHistory(query: String, type: Int) {
        load(searchRepository.insert(query, type))
    }

    fun deleteHistory(history: SearchHistory) {
        load(searchRepository.remove(history))
    }

    fun clearHistories() {
        editMode.value = false
        load(searchRepository.clearAll())
    }

    private fun load(request: Observable<List<SearchHistory>>) {
        disposables += request
            .compose(thread.applyAsync())
            .subscribe({ histories.value = it }, { histories.value = histories.value ?: emptyList() })
    }
}
