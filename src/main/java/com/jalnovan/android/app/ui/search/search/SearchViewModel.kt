/*
 * Builds the suggestion list shown while the user types a search. setQuery keeps the trimmed
 * query, and search asks the tag repository for matches, first posting a loading list and then,
 * after a delay, the tag results. mapData assembles each list in a fixed order: the query row, an
 * optional topic suggestion parsed from the query, then either a loading row or a header with
 * tags.
 */
package com.jalnovan.android.app.ui.search.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.ui.search.search.item.LoadingItem
import com.jalnovan.android.app.ui.search.search.item.QueryItem
import com.jalnovan.android.app.ui.search.search.item.SuggestionItem
import com.jalnovan.android.app.ui.search.search.item.TagHeaderItem
import com.jalnovan.android.app.ui.search.search.item.TagItem
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class SearchViewModel(
    private val resourceRepository: TagRepository,
    private val thread: RxThread
) : BaseViewModel() {

    private val _query: MutableLiveData<String> = MutableLiveData()
    val query: LiveData<String>
        get() = _query

    private val _suggestions: MutableLiveData<List<Any>> = MutableLiveData()
    val suggestions: LiveData<List<Any>>
        get() = _suggestions

    fun setQuery(query: String) {
        val newQuery = query.trim()
        // Equal trimmed queries are dropped, so observers see no repeat value when only
        // surrounding spaces change.
        if (_query.value == newQuery) return
        _query.value = newQuery
    }

    fun search(query: String) {
        // Clearing first disposes any earlier search, so an older result cannot replace the newer
        // list.
        compositeDisposable.clear()
        compositeDisposable += resourceRepository.search(query, false)
            .doOnSubscribe {
                // Shows the loading row at once, before the 500 ms delay on the tag results. The
                // subscription runs on the IO thread (applyAsync), so the row is posted.
                _suggestions.postValue(mapData(emptyList(), query, true))
            }
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(thread.applyAsync())
            .subscribe({ tags ->
                _suggestions.value = mapData(tags, query, false)
            }) {
                // On failure the list keeps the query row and any topic suggestion but has no
                // loading row and no tags.
                _suggestions.value =
                    mapData(emptyList(), query, false)
            }
    }

    private fun mapData(tags: List<TagEntity>, query: String, loading: Boolean): List<Any> {
        val dataList = ArrayList<Any>()
        dataList.add(QueryItem(query))

        // topic no.
        getSuggestTopic(query)?.let { dataList.add(it) }

        if (loading) {
            dataList.add(LoadingItem())
        } else if (tags.isNotEmpty()) {
            dataList.add(TagHeaderItem())
            dataList.addAll(tags.map { TagItem(it.name) })
        }

        return dataList
    }

    private fun getSuggestTopic(query: String): Any? {
        // Anchored, so only a query of exactly eight digits such as 12345678 becomes a suggestion
        // carrying the query itself.
        val topicNoRegex = Regex("^([0-9]{8})$")
        if (topicNoRegex.containsMatchIn(query)) {
            return SuggestionItem(query)
        }
        // find() matches anywhere in the text: "/topic/12345678/comment3" gives topic 12345678
        // with comment 3 and no page, and "/topic/12345678/page2-5" gives page "2-5" and no
        // comment.
        val topicUrl = Pattern.compile("/topic/([0-9]{8,})(/(page|comment)([0-9]+(?:-[0-9]+)?))?")
        val topicUrlMatcher = topicUrl.matcher(query)
        if (topicUrlMatcher.find()) {
            return SuggestionItem(
                topicUrlMatcher.group(1),
                if ("comment" == topicUrlMatcher.group(3)) {
                    topicUrlMatcher.group(4)
                } else {
                    null
                },
                if ("page" == topicUrlMatcher.group(3)) {
                    topicUrlMatcher.group(4)
                } else {
                    null
                }
            )
        }
        // Queries of neither form add no suggestion row.
        return null
    }
}
