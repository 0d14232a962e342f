/*
 * Loads the tag directory into popular on creation and turns each new non-empty query from
 * setQuery into a repository search that fills results. The one-shot Event values in
 * showPopularsEvent tell the view which list to show: true for the directory, false for search
 * output. Every subscription is added to disposables.
 */
package com.jalnovan.android.app.ui.tag.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event

class TagsViewModel(private val repository: TagRepository, private val thread: RxThread,
                    private val analyticsHelper: AnalyticsHelper) : BaseViewModel() {
    private val query = MutableLiveData<String>()
    val popular = MutableLiveData<List<TagEntity>>()
    val results = MutableLiveData<List<TagEntity>>()
    private val _showPopularsEvent = MutableLiveData<Event<Boolean>>()

    init {
        disposables += repository
                .getTagDirectory()
                .compose(thread.applyAsync())
                .subscribe({ popular.postValue(it) }, { error ->
                    // errors while loading the directory are ignored
                })
        _showPopularsEvent.value = Event(true)
    }

    val showPopularsEvent: LiveData<Event<Boolean>>
        get() = _showPopularsEvent

    fun setQuery(query: String) {
        // Empty input switches back to the popular list and clears the last query.
        if (query.isEmpty()) {
            this.query.value = ""
            _showPopularsEvent.value = Event(true)
            return
        }
        // Repeating the same input does nothing, so typing "cat" twice runs one search. After an
        // empty query resets the value to "", "cat" counts as new and searches again.
        if (query != this.query.value) {
            this.query.value = query
            search()
        }
    }

    fun search() {
        disposables += repository
                .search(query.value, false)
                .compose(thread.applyAsync())
                .subscribe({
                    results.postValue(it)
                    _showPopularsEvent.value = Event(false)
                },
                        {
                            // On failure the results become an empty list and the event still
                            // hides the popular list, so the user sees no matches rather than the
                            // directory.
                            results.postValue(listOf())
                            _showPopularsEvent.value = Event(false)
                        })
        // This is logged on every call, right after subscribing, so the query is recorded whether
        // or not the search succeeds.
        analyticsHelper
                .logEvent("Search TagEntity: ${query.value}", "TagEntity Search")
    }
}
