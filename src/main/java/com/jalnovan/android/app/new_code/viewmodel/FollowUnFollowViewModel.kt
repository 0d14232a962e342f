/*
 * Sends follow and unfollow requests for a tag and turns each reply into LiveData that the UI
 * observes. getTagFollow or getTagUnFollow records the direction and flags, binds the fragment's
 * NetworkState holders, then passes the request to jalnovanRepositoryHelper. Because init hands
 * this object to the helper as its callback, replies come back through onSuccess, onError,
 * onNoInternet or onProgress with the request type. The type picks onResultTagFollow or
 * onResultTagUnFollow. These post the resulting state to isFollowing and totalTagFollow and post
 * any error message to baseNetworkState.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.follow.ResultFollowUnFollowModel
import com.jalnovan.android.app.new_code.repository.follow.NewFollowUnFollowRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.util.ResourceUtils

class FollowUnFollowViewModel(
    private val newFollowUnFollowRepository: NewFollowUnFollowRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    /**
     * Follow state after the latest request, including the previous state restored when a request
     * fails.
     */
    private val _isFollowing: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted only on a successful reply, true after follow and false after unfollow, so observers
     * can tell a confirmed change from a restored one.
     */
    private val _totalTagFollow: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Direction of the latest request. onNoInternet reads this instead of its type argument to
     * choose which state to restore.
     */
    private var isTagFollow = true

    init {
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    val isFollowing: LiveData<Boolean>
        get() = _isFollowing

    val totalTagFollow: LiveData<Boolean>
        get() = _totalTagFollow

    // request type 204 = follow, 205 = unfollow
    fun getTagFollow(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        tagName: String,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {

        isTagFollow = true

        // The isShowProgress argument goes into isLast, which gates onProgress, and the isLast
        // argument goes into isNecessary, which gates onBaseRefresh in onSuccess.
        this.isLast = isShowProgress
        this.isNecessary = isLast

        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        jalnovanRepositoryHelper.followTag(tagName, newFollowUnFollowRepository, 204)
    }

    fun getTagUnFollow(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        tagName: String,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {
        // Set before the request so that a later onNoInternet restores the followed state, true.
        isTagFollow = false

        this.isLast = isShowProgress
        this.isNecessary = isLast

        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        jalnovanRepositoryHelper.unfollowTag(tagName, newFollowUnFollowRepository, 205)
    }

    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            204 -> {
                onResultTagFollow(data)
            }
            205 -> {
                onResultTagUnFollow(data)
            }
        }
        // Reads the field isNecessary; a type other than 204 or 205 posts nothing but still
        // reaches this check.
        if (isNecessary) super.onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        when (type) {
            204 -> {
                onResultTagFollow(null)
            }
            205 -> {
                onResultTagUnFollow(null)
            }
        }
        // This isNecessary is the callback parameter, which shadows the field, so the helper
        // decides whether the base error runs.
        if (isNecessary) super.onBaseError()
    }

    override fun onRefresh() {

    }

    /**
     * Worked cases: a successful ResultFollowUnFollowModel posts true to both LiveData. A failure
     * with code 4000001 posts isFollowing true with no error. Any other failure code posts false
     * plus the server message. Null or non-model data posts false plus the generic string.
     */
    private fun onResultTagFollow(data: Any?) {
        data?.let {
            when (it) {
                is ResultFollowUnFollowModel -> {
                    if (it.isSuccess) {
                        _isFollowing.postValue(true)
                        _totalTagFollow.postValue(true)
                    } else {
                        when (it.code) {
                            // this failure code still leaves the tag followed
                            4000001 -> _isFollowing.postValue(true)
                            else -> {
                                _isFollowing.postValue(false)
                                baseNetworkState.postValue(NetworkState.error(Throwable(it.message)))
                            }
                        }
                    }
                }
                else -> {
                    _isFollowing.postValue(false)
                    baseNetworkState.postValue(NetworkState.error(Throwable(ResourceUtils.getString(R.string.txt_something_wrong))))
                }
            }
        } ?: kotlin.run {
            _isFollowing.postValue(false)
            baseNetworkState.postValue(NetworkState.error(Throwable(ResourceUtils.getString(R.string.txt_something_wrong))))
        }
    }

    /**
     * Mirror of onResultTagFollow with the values flipped. Success posts false to both, code
     * 4000002 posts isFollowing false, and any other failure or null data posts true, the prior
     * followed state, along with an error.
     */
    private fun onResultTagUnFollow(data: Any?) {
        data?.let {
            when (it) {
                is ResultFollowUnFollowModel -> {
                    if (it.isSuccess) {
                        _isFollowing.postValue(false)
                        _totalTagFollow.postValue(false)
                    } else {
                        when (it.code) {
                            // this failure code still leaves the tag unfollowed
                            4000002 -> _isFollowing.postValue(false)
                            else -> {
                                _isFollowing.postValue(true)
                                baseNetworkState.postValue(NetworkState.error(Throwable(it.message)))
                            }
                        }
                    }
                }
                else -> {
                    _isFollowing.postValue(true)
                    baseNetworkState.postValue(NetworkState.error(Throwable(ResourceUtils.getString(R.string.txt_something_wrong))))
                }
            }
        } ?: kotlin.run {
            _isFollowing.postValue(true)
            baseNetworkState.postValue(NetworkState.error(Throwable(ResourceUtils.getString(R.string.txt_something_wrong))))
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // A follow attempt posts false and an unfollow attempt posts true, restoring the state
        // from before the request.
        if (isTagFollow) _isFollowing.postValue(false) else _isFollowing.postValue(true)
        baseNetworkState.postValue(NetworkState.error(Throwable(ResourceUtils.getString(R.string.txt_no_internet))))
        // Gated by the callback parameter, as in onError; the base success path runs here, not the
        // error path.
        if (isNecessary) super.onBaseSuccess()
    }

    override fun onProgress(type: Int, data: Any?) {
        // isLast holds the isShowProgress argument of the last request.
        if (isLast) super.onBaseProgress()
    }

}
