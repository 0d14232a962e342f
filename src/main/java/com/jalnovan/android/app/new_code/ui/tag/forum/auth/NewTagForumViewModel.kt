/*
 * Drives a tag page from a single input, the tag name given to loadTag. Each new name makes
 * NewTagRepository build a fresh paged source, which is handed this view model's live data to
 * fill: the follow state, the tag itself, and the base network and initial-load states, among
 * others. pagedList always follows the newest source's pages, and refresh and retry act on that
 * source. Follow toggling and rating votes run as separate requests kept in compositeDisposable.
 * Their failures are posted as -9 on the same network state the list uses.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.announce.NewAnnounceRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.movie.vote_tag.ResultVoteTagModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultGetTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend.ResultTagTopicTrendModel
import com.jalnovan.android.app.new_code.repository.follow.NewFollowUnFollowRepository
import com.jalnovan.android.app.new_code.repository.k.MovieRepository
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

/**
 * A tag's page: the tag (tagLiveData), whether the member follows it (followState: the tag's name
 * and the flag), its paged topics, following or unfollowing it, and the movie rating vote.
 */
class NewTagForumViewModel(
    private val newTagRepository: NewTagRepository,
    private val newAdsRepository: NewAdsRepository,
    private val announceRepository: NewAnnounceRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val followUnFollowRepository: NewFollowUnFollowRepository,
    private val movieRepository: MovieRepository,
    private val rxSchedulers: RxSchedulers,
    private val rxThread: RxThread
) : TagForumTokenViewModel(newOAuthRepository, rxSchedulers, rxThread) {

    companion object {
        /** A follow or vote request finished without success: the page restores its buttons. */
        private const val STATUS_ACTION_FAILED = -9
        /** The tag was already followed / was not followed (the server's answer codes). */
        private const val CODE_ALREADY_FOLLOWED = 4000001
        private const val CODE_NOT_FOLLOWED = 4000002
    }

    /**
     * Setting this is the only trigger for building a topic source. Setting the same name again
     * still builds a new one.
     */
    private val tagName = MutableLiveData<String>()
    /**
     * Filled both by the repository while loading and by toggleFollow. The first value is the tag
     * name the state belongs to.
     */
    private val _isFollowing = MutableLiveData<Pair<String?, Boolean>>()
    /**
     * These four are only handed to getTagListByTagName; nothing in this class reads them.
     */
    private val resultVerifyTokenModel = MutableLiveData<ResultVerifyTokenModel>()
    private val resultTagTopicTrendModel = MutableLiveData<ResultTagTopicTrendModel>()
    private val resultAdsModel = MutableLiveData<ResultAdsModel>()
    private val resultAnnounceModel = MutableLiveData<ResultAnnounceModel>()

    val tagLiveData = MutableLiveData<ResultGetTagModel>()
    val voteTagLiveData = MutableLiveData<ResultVoteTagModel>()

    val followState: LiveData<Pair<String?, Boolean>> get() = _isFollowing

    /**
     * The map runs only while pagedList is observed. Before that, or before loadTag, results has
     * no value.
     */
    private val results: LiveData<PagedListDataResult<Any, String>> = Transformations.map(tagName) {
        newTagRepository.getTagListByTagName(
            it, null, _isFollowing, resultVerifyTokenModel, resultTagTopicTrendModel,
            resultAdsModel, resultAnnounceModel, tagLiveData, baseNetworkState, baseInitialLoad
        )
    }
    /**
     * switchMap drops the old source's pages and follows the pageList of each newer result.
     */
    val pagedList: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pageList }
    /**
     * The same state also receives the -9 failures from toggleFollow and submitRating.
     */
    val networkState: LiveData<NetworkState> get() = baseNetworkState
    val refreshState: LiveData<NetworkState> get() = baseInitialLoad

    fun loadTag(tagName: String) {
        this.tagName.value = tagName
    }

    fun refresh() {
        // Does nothing until a source exists, that is, until loadTag has run and pagedList is
        // observed.
        results.value?.refresh?.invoke()
    }

    fun retry() {
        results.value?.retry?.invoke()
    }

    /**
     * Follows the tag when it is not followed, else unfollows it. The server's "already followed"
     * and "not followed" answers settle the state as well.
     */
    fun toggleFollow() {
        // With no tag loaded the tap is ignored.
        val name = tagName.value ?: return
        // An unknown state counts as not followed, so the first tap sends a follow.
        val following = _isFollowing.value?.second ?: false
        val request = if (following) followUnFollowRepository.getUnFollow(name) else followUnFollowRepository.getFollow(name)
        compositeDisposable.add(
            request.compose(rxThread.applyAsync()).subscribe({
                // Example: following is false and the server answers code 4000001 without success;
                // the state becomes (name, true). A plain success flips the state instead.
                when {
                    it.isSuccess -> _isFollowing.value = name to !following
                    it.code == CODE_ALREADY_FOLLOWED -> _isFollowing.value = name to true
                    it.code == CODE_NOT_FOLLOWED -> _isFollowing.value = name to false
                    else -> baseNetworkState.value = NetworkState(STATUS_ACTION_FAILED)
                }
            }, {
                // The follow state is left as it was; only the network state hears of the error.
                baseNetworkState.value = NetworkState(STATUS_ACTION_FAILED, it)
            })
        )
    }

    /**
     * Uses its own tagName argument, not the loaded one. Any answer the server sends, successful
     * or not, goes to voteTagLiveData, and only a thrown error becomes -9.
     */
    fun submitRating(tagName: String, score: Float, type: String) {
        compositeDisposable.add(
            movieRepository.getVoteData(tagName, score, type)
                .compose(rxThread.applyAsync())
                .subscribe({ voteTagLiveData.value = it }, {
                    baseNetworkState.value = NetworkState(STATUS_ACTION_FAILED, it)
                })
        )
    }
}
