/*
 * Drives the my-feed screen along two paths. loadData sets loadTrigger, which the results map
 * turns into a repository listing whose page list, network state and refresh state are exposed
 * through switchMap. getMyFeed asks the helper for one feed result, which returns under code 207
 * and is posted to resultMyFeedModel. Either path can require login: when login is forced and the
 * token is not yet verified, it starts a token check, and the code-101 result replays whichever
 * path requestType recorded. Arguments are kept in fields so that replay can rebuild the call.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class MyFeedViewModel(private val homeRepository: HomeRepository,
                      private val newOAuthRepository: NewOAuthRepository,
                      private val accountManager: AccountManager,
                      private val visitedDao: VisitedDao,
                      private val schedulers: RxSchedulers,
                      private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    /**
     * The results map reads listSort, category and isFullPage only when loadTrigger fires, so
     * loadData must store them before setting the trigger.
     */
    private var listSort: ArrayList<Any>? = null
    /**
     * Holds the limit argument, which doubles as the loadTrigger value and the first argument to
     * the helper's getMyFeed.
     */
    private var type: Int = 0
    private var isFullPageLoad: Boolean = false

    //JalnovanRepositoryHelperInterface
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    private val loadTrigger = MutableLiveData<Int>()
    private val typeLoadData = "TYPE_LOAD_DATA"
    /**
     * Compared against requestType, which records the last entry point so that a verified token
     * resumes the right call.
     */
    private val typeGetMyFeed = "TYPE_GET_MY_FEED"

    private var category: String = ""
    private var requestType: String = ""
    private var isFullPage = true
    /**
     * Gets the getMyFeed result, or null when it is missing, of another type, failed or offline.
     */
    val resultMyFeedModel = MutableLiveData<ResultRoomTopicModel>()
    val resultAdsModel = MutableLiveData<ResultAdsModel>()
    val resultGetMyFollowTagDataModel = MutableLiveData<List<ResultGetMyFollowTagDataModel>>()
    val isLogin = MutableLiveData<Boolean>()
    val isLoadData = MutableLiveData<Boolean>()
    val loadMoreClickInterface = MutableLiveData<LoadMoreClickInterface>()

    /**
     * Runs each time loadTrigger is set while observed, even to an equal value, and builds a new
     * listing from the fields as they are at that moment.
     */
    private val results = Transformations.map(loadTrigger) { type ->
        homeRepository.getListMyFeed(type, homeRepository, baseNetworkState, baseInitialLoad, thread, category, listSort,
                resultAdsModel, resultGetMyFollowTagDataModel, loadMoreClickInterface, isLoadData, isFullPage)
    }

    /**
     * Observers keep these LiveData objects while each new listing replaces the sources behind
     * them.
     */
    val topics = Transformations.switchMap(results) { it.pageList }
    var networkState = Transformations.switchMap(results) { it.networkState }
    val refreshState = Transformations.switchMap(results) { it.refreshState }

    init {
        //super class
        super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    fun getMyFeed(fragmentNetworkState: MutableLiveData<NetworkState>,
                  fragmentInitialLoad: MutableLiveData<NetworkState>,
                  limit: Int,
                  isForceLogin: Boolean,
                  isVerifyToken: Boolean,
                  isNecessary: Boolean,
                  isShowProgress: Boolean,
                  isLast: Boolean) {
        // Recorded first so that a token check started below replays getMyFeed and not loadData.
        requestType = typeGetMyFeed

        // base class
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)

        //view model
        this.type = limit
        // The flags are stored under other names: isForceLogin in isShowProgress, isNecessary in
        // isForceLogin, isShowProgress in isLast and isLast in isNecessary. onResultVerifyToken
        // passes them back in the positions that restore the original arguments, so both sides
        // must change together.
        this.isShowProgress = isForceLogin
        this.isVerifyToken = isVerifyToken
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast

        // Example: forced, logged in and isVerifyToken false, so the token is checked first, and
        // the feed is fetched only when a code-101 success replays this call with isVerifyToken
        // true. When not logged in, false is posted to isLogin and nothing is fetched.
        if (isForceLogin) {//true have isForceLogin
            if (accountManager.isLoggedIn()) {//have login
                if (isVerifyToken) {//true have login
                    getMyFeedData()
                } else {
                    super.onBaseVerifyToken(newOAuthRepository)
                }
            } else {//doesn't login
                isLogin.postValue(false)
            }
        } else {//false isForceLogin
            getMyFeedData()
        }
    }

    private fun getMyFeedData() {
        // Code 207 routes the outcome to onResultMyFeed. The isForceLogin field here holds
        // getMyFeed's isNecessary argument.
        jalnovanRepositoryHelper.getMyFeed(type, homeRepository, 207, isForceLogin)
    }

    fun loadData(fragmentNetworkState: MutableLiveData<NetworkState>,
                 fragmentInitialLoad: MutableLiveData<NetworkState>,
                 category: String,
                 limit: Int,
                 listSort: ArrayList<Any>?,
                 resultAdsModel: ResultAdsModel?,
                 resultGetMyFollowTagDataModel: List<ResultGetMyFollowTagDataModel>?,
                 isLoadData: Boolean = true,
                 isFullPage: Boolean = true,
                 isForceLogin: Boolean = false,
                 isVerifyToken: Boolean = false,
                 isRetry: Boolean = false) {
        // Set before the guard, so even a call that returns early marks loadData as the path to
        // replay.
        requestType = typeLoadData

        // Example: two calls with limit 20 and isRetry false. The second returns here with no
        // field changed, while a retry or a new limit rebuilds the listing.
        if (loadTrigger.value != null && loadTrigger.value!! == limit && !isRetry)
            return

        // base class
        if (isFullPage)
            // Partial-page loads keep the network state holders bound earlier.
            initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)

        //view model
        this.category = category
        this.type = limit
        this.listSort = listSort
        // These use setValue, so loadData must run on the main thread.
        this.resultAdsModel.value = resultAdsModel
        this.resultGetMyFollowTagDataModel.value = resultGetMyFollowTagDataModel
        this.isLoadData.value = isLoadData
        this.isFullPage = isFullPage
        // isForceLogin is kept in isShowProgress and isRetry in isFullPageLoad, and the replay
        // reads them back into those parameters.
        this.isShowProgress = isForceLogin
        this.isVerifyToken = isVerifyToken
        this.isFullPageLoad = isRetry

        if (isForceLogin) {//true have isForceLogin
            if (accountManager.isLoggedIn()) {//have login
                if (isVerifyToken) {//true have login
                    loadMyFeedData()
                } else {
                    super.onBaseVerifyToken(newOAuthRepository)
                }
            } else {//doesn't login
                isLogin.postValue(false)
            }
        } else {
            loadMyFeedData()
        }
    }

    private fun loadMyFeedData() {
        // Must stay last, because the results map reads the fields set above when this value
        // lands.
        loadTrigger.value = type
    }

    fun onSuccess() {
        super.onBaseRefresh(jalnovanRepositoryHelperInterface)
    }

    fun retry() {
        // Before the first trigger there is no listing, so this does nothing.
        val listing = results.value
        listing?.retry?.invoke()
    }

    fun refresh() {
        super.onBaseRefresh(this)
    }

    private fun onResultVerifyToken(data: Any?) {
        if (data != null) {
            // Anything but a token model, including the null sent from onError, counts as not
            // logged in.
            if (data is ResultVerifyTokenModel) {
                isLogin.postValue(true)
                this.isVerifyToken = true

                if (requestType == typeLoadData) {
                    // isVerifyToken is now true, so the replay loads without checking again.
                    // isLoadData was set by the loadData call that started the check, so the !!
                    // holds on this path.
                    loadData(baseNetworkState, baseInitialLoad,
                            category, type, listSort, resultAdsModel.value, resultGetMyFollowTagDataModel.value, isLoadData.value!!,
                            isFullPage, isShowProgress, isVerifyToken, isFullPageLoad)

                } else if (requestType == typeGetMyFeed) {
                    getMyFeed(baseNetworkState, baseInitialLoad,
                            type, isShowProgress, isVerifyToken, isForceLogin, isLast, isNecessary)
                }
            } else {
                isLogin.postValue(false)
            }
        } else {
            isLogin.postValue(false)
        }
    }

    private fun onResultMyFeed(data: Any?) {
        if (data != null) {
            if (data is ResultRoomTopicModel) {
                resultMyFeedModel.postValue(data)
            } else {
                resultMyFeedModel.postValue(null)
            }
        } else {
            resultMyFeedModel.postValue(null)
        }
    }

    override fun onRefresh() {
        val listing = results.value
        listing?.refresh?.invoke()
    }

    override fun onProgress(type: Int, data: Any?) {
        // On the getMyFeed path, isLast holds the isShowProgress argument.
        if (isLast) super.onBaseProgress()
    }

    /**
     * Other codes skip the when but still reach the refresh check.
     */
    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            // token verification
            101 -> {
                onResultVerifyToken(data)
            }

            // my feed
            207 -> {
                onResultMyFeed(data)
            }
        }

        // Reads the isNecessary field, which getMyFeed filled from its isLast argument.
        if (isNecessary)
            super.onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        when (type) {
            // token verification
            101 -> {
                onResultVerifyToken(null)
            }

            // my feed
            207 -> {
                onResultMyFeed(null)
            }
        }

        // Unlike onSuccess, this tests the parameter, which shadows the field.
        if (isNecessary)
            super.onBaseError()
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // Offline is not a failed token check: only the feed gets its empty result.
        if (type == 207) onResultMyFeed(null)
        if (isNecessary) super.onBaseNoInternet()
    }
}
