package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.TagForumTokenViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

/**
 * ViewModel that loads tag hits in two ways: a one-shot request through the repository helper
 * (getTagHit) or a paged listing driven by limitTagHit (loadData). When login is forced, both
 * first check the account and verify the token. Repository results come back through onSuccess,
 * onError and onNoInternet, keyed by a request type code.
 */
class TagHitViewModel(
    private val homeRepository: HomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val accountManager: AccountManager,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : TagForumTokenViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    /**
     * Passed to the helper in init so that the helper's results are delivered to this class's
     * onSuccess, onError, onProgress and onNoInternet overrides.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    /**
     * Each setValue, even with an unchanged number, makes results build a new listing through
     * getListTagHit, as long as something observes topics, networkState or refreshState.
     */
    private val limitTagHit = MutableLiveData<Int>()
    private var listSort: ArrayList<Any> = arrayListOf()
    /**
     * Records which entry point ran last, so that a successful token check resumes it: true for
     * loadData, false for getTagHit.
     */
    private var isFullPage = true
    private var limit: Int = 0
    private var isRetry = false
    val resultTagHitModel = MutableLiveData<ResultTagHitModel>()
    val resultGetMyFollowTagDataModel =
        MutableLiveData<List<ResultGetMyFollowTagDataModel>>()
    val isLogin = MutableLiveData<Boolean>()
    val isLoadData = MutableLiveData<Boolean>()
    val isLoadMore = MutableLiveData<Boolean>()

    /**
     * The lambda reads listSort and the LiveData fields when it runs, not when the limit was set,
     * so loadData stores them before it sets limitTagHit.
     */
    private val results: LiveData<PagedListDataResult<Any, String>> = Transformations.map(limitTagHit) {
        homeRepository.getListTagHit(
            it,
            homeRepository,
            baseNetworkState,
            baseInitialLoad,
            thread,
            listSort,
            resultGetMyFollowTagDataModel,
            isLoadData,
            isLoadMore
        )
    }
    /**
     * switchMap keeps observers attached to the newest listing, so a new limit replaces the old
     * paged list and its states without re-subscribing.
     */
    val topics: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pageList }
    var networkState: LiveData<NetworkState> = Transformations.switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(results) { it.refreshState }

    init {
        // Must run before any request, because getTagHitData uses jalnovanRepositoryHelper.
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    /**
     * When login is forced and the user is logged in but not yet verified, this only starts a
     * token check. That result (type 101) comes back through onResultVerifyToken, which calls
     * getTagHit again with isVerifyToken true so the second pass fetches. When the user is not
     * logged in, only isLogin is set to false and no request is made.
     */
    fun getTagHit(
        fragmentNetworkState: MutableLiveData<NetworkState>
        , fragmentInitialLoad: MutableLiveData<NetworkState>
        , limit: Int
        , isForceLogin: Boolean = false
        , isVerifyToken: Boolean = false
        , isNecessary: Boolean = false
        , isShowProgress: Boolean = false
        , isLast: Boolean = false
    ) {
        isFullPage = false
        initNewBaseViewModel(
            fragmentNetworkState = fragmentNetworkState,
            fragmentInitialLoad = fragmentInitialLoad
        )
        this.limit = limit
        this.isShowProgress = isForceLogin
        this.isVerifyToken = isVerifyToken
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        if (isForceLogin) {
            if (accountManager.isLoggedIn()) {
                if (isVerifyToken) {
                    getTagHitData()
                } else {
                    onBaseVerifyToken(newOAuthRepository)
                }
            } else {
                isLogin.value = false
            }
        } else {
            getTagHitData()
        }
    }

    /**
     * The result arrives later in onSuccess or onError with type 201 and ends up in
     * resultTagHitModel.
     */
    private fun getTagHitData() {
        // 201 identifies the tag hit request in the repository callbacks
        jalnovanRepositoryHelper.loadTagHit(
            limit,
            homeRepository,
            201,
            isForceLogin
        )
    }

    private fun loadTagHitData() {
        limitTagHit.value = limit
    }

    /**
     * Follows the same login and verification gate as getTagHit, but ends by setting limitTagHit
     * instead of calling the helper.
     */
    fun loadData(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        limit: Int,
        listSort: ArrayList<Any>,
        resultGetMyFollowTagDataModel: List<ResultGetMyFollowTagDataModel>?,
        isLoadData: Boolean,
        isLoadMore: Boolean,
        isForceLogin: Boolean,
        isVerifyToken: Boolean,
        isRetry: Boolean
    ) {
        isFullPage = true
        // Skips the call when nothing would change. If limitTagHit already holds 10, a call with
        // limit 10 and isRetry false does nothing, while a call with limit 20 or with isRetry true
        // reloads.
        if (limitTagHit.value == null || limitTagHit.value!! != limit || isRetry) {
            initNewBaseViewModel(
                fragmentNetworkState = fragmentNetworkState,
                fragmentInitialLoad = fragmentInitialLoad
            )
            this.limit = limit
            this.listSort = listSort
            // These values are stored before any verification starts. This means a replay from
            // onResultVerifyToken can read isLoadData.value and isLoadMore.value as non-null.
            this.resultGetMyFollowTagDataModel.value = resultGetMyFollowTagDataModel
            this.isLoadData.value = isLoadData
            this.isLoadMore.value = isLoadMore
            this.isShowProgress = isForceLogin
            this.isVerifyToken = isVerifyToken
            this.isRetry = isRetry
            if (isForceLogin) {
                if (accountManager.isLoggedIn()) {
                    if (isVerifyToken) {
                        loadTagHitData()
                    } else {
                        onBaseVerifyToken(newOAuthRepository)
                    }
                } else {
                    isLogin.value = false
                }
            } else {
                loadTagHitData()
            }
        }
    }

    /**
     * A ResultVerifyTokenModel marks the user as logged in and verified, then replays the last
     * entry point from the stored fields. A null result, or a result of any other type, sets
     * isLogin to false and starts no load.
     */
    private fun onResultVerifyToken(data: Any?) {
        data?.let {
            if (data is ResultVerifyTokenModel) {
                isLogin.value = true
                isVerifyToken = true
                if (isFullPage) {
                    // For a replay that follows a first pass stopped at verification, limitTagHit
                    // still differs from limit, so the check in loadData lets the load through.
                    loadData(
                        fragmentNetworkState = baseNetworkState
                        , fragmentInitialLoad = baseInitialLoad
                        , limit = limit
                        , listSort = listSort
                        , resultGetMyFollowTagDataModel = resultGetMyFollowTagDataModel.value
                        , isLoadData = isLoadData.value!!
                        , isLoadMore = isLoadMore.value!!
                        , isForceLogin = isShowProgress
                        , isVerifyToken = isVerifyToken
                        , isRetry = isRetry
                    )
                } else {
                    getTagHit(
                        fragmentNetworkState = baseNetworkState
                        , fragmentInitialLoad = baseInitialLoad
                        , limit = limit
                        , isForceLogin = isShowProgress
                        , isVerifyToken = isVerifyToken
                        , isNecessary = isForceLogin
                        , isShowProgress = isLast
                        , isLast = isNecessary
                    )
                }
            } else {
                isLogin.value = false
            }
        } ?: run {
            isLogin.value = false
        }
    }

    /**
     * Observers see null for a missing result, a result of the wrong type, an error and an offline
     * state alike, so null is the only failure signal.
     */
    private fun onResultTagHit(data: Any?) {
        if (data != null) {
            if (data is ResultTagHitModel) {
                resultTagHitModel.value = data
            } else {
                resultTagHitModel.value = null
            }
        } else {
            resultTagHitModel.value = null
        }
    }


    /**
     * Progress for every request type is forwarded only when the isLast field is set.
     */
    override fun onProgress(type: Int, data: Any?) {
        if (isLast) {
            onBaseProgress()
        }
    }

    /**
     * The refresh hook uses the isNecessary field and runs after each success, whatever the type,
     * including unknown codes.
     */
    override fun onSuccess(type: Int, data: Any) {
        // 201: tag hit request, 101: token verification
        when (type) {
            201 -> onResultTagHit(data)
            101 -> onResultVerifyToken(data)
            else -> {
            }
        }
        if (isNecessary) {
            onBaseRefresh(this)
        }
    }

    /**
     * Here the isNecessary parameter from the caller decides whether the base error runs, not the
     * field. A failed token check ends in isLogin false through onResultVerifyToken(null).
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        when (type) {
            201 -> onResultTagHit(null)
            101 -> onResultVerifyToken(null)
            else -> {
            }
        }
        if (isNecessary) {
            onBaseError()
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // Offline is not a failed token check: only the tag hit gets its empty result.
        if (type == 201) onResultTagHit(null)
        if (isNecessary) onBaseNoInternet()
    }

    override fun onRefresh() {

    }
}
