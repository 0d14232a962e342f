/*
 * Drives a search screen by fetching, saving and removing recent searches and running queries.
 * Each request passes a numeric code to the repository helper set up by the base class: 601 loads
 * recents, 602 runs a search, 603 saves a recent and 604 removes one. Results come back through
 * onProgress, onSuccess, onError and onNoInternet, which dispatch on the same code and publish
 * into LiveData. Every request method first binds the fragment's network-state LiveData and stores
 * its three flags on the base class before it sends the request. Search results become a flat list
 * of either a loading row, or result rows followed by a search-all row.
 */
package com.jalnovan.android.app.new_code.ui.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSearchDataModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSearchDataModelData
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.ui.search.search.item.LoadingItem
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface
import com.jalnovan.androidx.util.ResourceUtils

class SearchViewModel(private val searchRepository: SearchRepository,
                      private val newOAuthRepository: NewOAuthRepository,
                      private val visitedDao: VisitedDao,
                      private val searchApiNodeDao: SearchApiNodeDao,
                      private val schedulers: RxSchedulers,
                      private val thread: RxThread,
                      private val accountManager: AccountManager) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface, NewBaseViewModelAndChildInterface {

    companion object {
    }

    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    /**
     * Passed to the helper in init so that the helper's callbacks reach this class; it is declared
     * above the init block, so it is already assigned when init runs.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    /**
     * Written by searchData before its request is sent, and read by mapData to build the trailing
     * search-all row on progress, success and error.
     */
    var currentQuery: String = ""
    /**
     * Set to null whenever a 601, 603 or 604 success carries something other than a
     * ResultGetRecentModel.
     */
    val resultGetRecentModel = MutableLiveData<ResultGetRecentModel>()

    private val _query = MutableLiveData<String>()
    val query: LiveData<String>
        get() = _query

    private val _resultSearchDataModel = MutableLiveData<List<Any>>()
    val resultSearchDataModel: LiveData<List<Any>>
        get() = _resultSearchDataModel

    init {
        super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    fun getRecent(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, isNecessary: Boolean, isShowProgress: Boolean, isLast: Boolean) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.isNecessary = isNecessary
        this.isShowProgress = isShowProgress
        this.isLast = isLast

        // The DAO is passed only when accountManager reports no signed-in user; otherwise null
        // goes in its place.
        jalnovanRepositoryHelper.request(searchRepository, 601, isNecessary, if (accountManager.isLoggedIn) null else searchApiNodeDao)
    }

    fun saveRecent(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, isNecessary: Boolean, isShowProgress: Boolean, isLast: Boolean, resultGetRecentModelData: ResultGetRecentModelData) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.isNecessary = isNecessary
        this.isShowProgress = isShowProgress
        this.isLast = isLast

        jalnovanRepositoryHelper.request(searchRepository, 603, resultGetRecentModelData, isNecessary, if (accountManager.isLoggedIn) null else searchApiNodeDao)
    }

    fun removeRecent(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, isNecessary: Boolean, isShowProgress: Boolean, isLast: Boolean, deleteType: String, refId: String?) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.isNecessary = isNecessary
        this.isShowProgress = isShowProgress
        this.isLast = isLast

        jalnovanRepositoryHelper.request(searchRepository, 604, deleteType, refId, isNecessary, if (accountManager.isLoggedIn) null else searchApiNodeDao)
    }

    fun setQuery(query: String) {
        // Compares the trimmed text, so setting " cat" while the value is "cat" changes nothing
        // and observers are not notified.
        if (_query.value == query.trim()) {
            return
        }
        _query.value = query.trim()
    }

    fun searchData(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, query: String, isNecessary: Boolean, isShowProgress: Boolean, isLast: Boolean) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.isNecessary = isNecessary
        this.isShowProgress = isShowProgress
        this.isLast = isLast

        // Stored before the request so that the loading and result callbacks for code 602 use this
        // query.
        currentQuery = query
        jalnovanRepositoryHelper.request(searchRepository, query, 602, isNecessary)
    }

    private fun onResultGetRecentModel(data: Any?) {
        if (data != null && data is ResultGetRecentModel) {
            resultGetRecentModel.value = data
        } else {
            resultGetRecentModel.value = null
        }
    }

    private fun onResultSearchDataModel(data: Any?) {
        if (data != null && data is ResultSearchDataModel) {
            // The non-null assertion throws if a successful response has null data.
            _resultSearchDataModel.value = mapData(data.data!!, currentQuery, false)
        } else {
            // Failure and error paths still publish a list, which holds only the search-all row
            // when the query is not empty.
            _resultSearchDataModel.value = mapData(emptyList(), currentQuery, false)
        }
    }

    private fun mapData(listResultSearchDataModelData: List<ResultSearchDataModelData>, query: String, loading: Boolean): List<Any> {
        val list = mutableListOf<Any>()
        // While loading, the list holds only the LoadingItem, with no search-all row.
        if (loading) {
            list.add(LoadingItem())
        } else {
            if (listResultSearchDataModelData.isNotEmpty()) {
                for (i in listResultSearchDataModelData.indices) {
                    // The result id fills both of the first two fields; every other field is
                    // copied across unchanged.
                    val resultGetRecentModelData = ResultGetRecentModelData(
                            listResultSearchDataModelData[i].id,
                            listResultSearchDataModelData[i].id,
                            listResultSearchDataModelData[i].title,
                            listResultSearchDataModelData[i].type,
                            listResultSearchDataModelData[i].detail,
                            listResultSearchDataModelData[i].typeName,
                            listResultSearchDataModelData[i].image,
                            listResultSearchDataModelData[i].link,
                            listResultSearchDataModelData[i].extra
                    )
                    list.add(resultGetRecentModelData)
                }
            }

            // Trailing entry that offers a site-wide search for the current query
            if (currentQuery != "") {
                // The id is an MD5 of the trimmed query, so "cat" and " cat " share an id, while
                // the description below uses the query untrimmed.
                val id = ResourceUtils.getMD5("search_all-${currentQuery.trim()}")
                val desc = ResourceUtils.getString(R.string.txt_search_suggestion_other_on_jalnovan, currentQuery)
                // Given type "search_all" and "0" as its first field, which sets this row apart
                // from the real results above it.
                val data = ResultGetRecentModelData("0", id, desc, "search_all", "", "คำค้น", "", "", "")
                list.add(data)
            }
        }
        return list
    }

    override fun onProgress(type: Int, data: Any?) {
        // Only a search (602) shows a loading row; progress for the other codes leaves every
        // LiveData unchanged.
        if (type == 602) {
            _resultSearchDataModel.value = mapData(emptyList(), currentQuery, true)
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        when (type) {
            // With no connection, a failed save calls no base handler.
            603 -> {
            }
            604 -> {
               super.onBaseNoInternet()
            }
            else -> {
               super.onBaseNoInternet()
            }
        }
    }

    /**
     * Codes 603 and 604 reuse the recents handler, so the recents LiveData takes whatever model
     * those calls return.
     */
    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            601 -> onResultGetRecentModel(data)
            602 -> onResultSearchDataModel(data)
            603 -> onResultGetRecentModel(data)
            604 -> onResultGetRecentModel(data)
        }
        // Runs after every success, including codes that match no branch above.
        super.onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        // Only 602 and 604 are handled; errors for 601 and 603 leave the LiveData unchanged.
        when (type) {
            602 -> onResultSearchDataModel(null)
            604 -> super.onBaseActionError(null)
        }
    }

    override fun onRefresh() = onBaseSuccess()

    override fun onRefreshChildViewModel() {
        // A refresh always reloads recents with the flags and LiveData stored on the base class,
        // whatever request was made last.
        getRecent(super.baseNetworkState, super.baseInitialLoad, super.isNecessary, super.isShowProgress, super.isLast)
    }

}
