/*
 * Wraps each repository call in one pattern: check the network, subscribe through
 * thread.applyAsync(), report progress on subscribe, then report the value or a classified
 * failure, all under the caller's type code. Most public methods only pick a repository call and
 * forward it to execute. The recent-search methods instead choose between the guest's local store
 * and the server. execute and executeLocal share isOffline and onFailure. Every subscription made
 * here is added to the shared disposables, so clearing that container stops replies reaching the
 * listener.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.api.NewNoInternetException
import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel
import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.follow.NewFollowUnFollowRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.repository.login.NewLoginRepository
import com.jalnovan.android.app.new_code.repository.logout.LogoutRepository
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import com.jalnovan.android.app.new_code.repository.memberlogin.MemberRepository
import com.jalnovan.android.app.new_code.repository.memberprofile.ProfileRepository
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs the new screens' requests for a view model and tells it, by the request's type code, that
 * a request started, answered or failed, or that there is no internet (then nothing is sent).
 * A failure's data is the error text; an HTTP failure's is "HTTP <code>", so "HTTP 401" tells
 * the view model that the member's token is no longer valid. Subscriptions go into the view
 * model's [disposables].
 */
class JalnovanRepositoryHelper(
    listener: JalnovanRepositoryHelperInterface,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val disposables: CompositeDisposable
) {

    /** The callbacks under the names the keyword consumers use. */
    val interfacer = Interfacer(listener)

    /**
     * Passes each call straight to the listener: setLoading becomes onProgress, and onError
     * narrows data to a String.
     */
    class Interfacer(private val listener: JalnovanRepositoryHelperInterface) {
        fun setLoading(type: Int, data: Any?) = listener.onProgress(type, data)
        fun onSuccess(type: Int, data: Any) = listener.onSuccess(type, data)
        fun onError(type: Int, isNecessary: Boolean, data: String?) = listener.onError(type, isNecessary, data)
        fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) = listener.onNoInternet(type, isNecessary, data)
    }

    /** One page of a combined list: its items and the keys of the next page. */
    data class CombinedData(val list: List<Any>?, val nextPageTag: String?, val nextPageWeight: String? = null)

    // ---- sign-in and token

    fun verifyToken(newOAuthRepository: NewOAuthRepository, type: Int) =
        execute(newOAuthRepository.getVerifyToken(), type, false)

    fun loadRefreshToken(newOAuthRepository: NewOAuthRepository, newRefreshToken: String, type: Int, data: Any?, isNecessary: Boolean) =
        execute(newOAuthRepository.newRefreshToken(newRefreshToken), type, isNecessary)

    /**
     * The credentials go straight to the repository; a rejected login arrives through onFailure,
     * and an HTTP rejection arrives as "HTTP <code>".
     */
    fun login(email: String, password: String, newLoginRepository: NewLoginRepository, type: Int, isNecessary: Boolean) =
        execute(newLoginRepository.getLogin(email, password), type, isNecessary)

    /**
     * This is one of several request overloads, which Kotlin tells apart by the repository type
     * (here LogoutRepository), so the argument list must match exactly.
     */
    fun request(logoutRepository: LogoutRepository, type: Int, isNecessary: Boolean) =
        execute(logoutRepository.logout(), type, isNecessary)

    /**
     * isNecessary, as in every execute call here, is passed unchanged to onError and onNoInternet
     * and does not change what is sent.
     */
    fun requestCheckStatus(memberRepository: MemberRepository, type: Int, isNecessary: Boolean) =
        execute(memberRepository.getCheckStatus(), type, isNecessary)

    /**
     * Profile, status check and logout all follow execute's path: nothing is sent offline, and
     * progress, result or failure arrive under the given type.
     */
    fun loadProfile(profileRepository: ProfileRepository, type: Int, isNecessary: Boolean) =
        execute(profileRepository.getProfile(), type, isNecessary)

    // ---- account settings

    /** The sign-in methods and the state of the e-mail and display name. */
    fun request(accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getListStatus(), type, isNecessary)

    fun detectLogin(accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getDetectLogin(), type, isNecessary)

    /**
     * Checks like this one fix isNecessary to false, and mockWhat is the type code reported back.
     */
    fun verifyEmail(email: String, accountRepositoryInterface: AccountRepository, mockWhat: Int) =
        execute(accountRepositoryInterface.getVerifyEmail(email), mockWhat, false)

    fun verifyNickName(nickname: String, accountRepositoryInterface: AccountRepository, mockWhat: Int) =
        execute(accountRepositoryInterface.getVerifyNickName(nickname), mockWhat, false)

    fun requestOtpEmail(verifyMemberType: String, verifyMemberAuthen: String, email: String, accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getRequestOtpEmail(verifyMemberType, verifyMemberAuthen, email), type, isNecessary)

    fun resendRequestOtpEmail(accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getResendRequestOtpEmail(), type, isNecessary)

    fun confirmRequestOtpEmail(referenceCode: String, otpCode: String, accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getConfirmRequestOtpEmail(referenceCode, otpCode), type, isNecessary)

    fun getCancelRequestEmail(accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getCancelRequestEmail(), type, isNecessary)

    fun requestNickName(verifyMemberType: String, verifyMemberAuthen: String, nickName: String, accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getRequestNickName(verifyMemberType, verifyMemberAuthen, nickName), type, isNecessary)

    fun getCancelRequestNickName(accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getCancelRequestNickName(), type, isNecessary)

    fun getChangePassword(oPassword: String, nPassword: String, cPassword: String, accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getChangePassword(oPassword, nPassword, cPassword), type, isNecessary)

    fun setPassword(nPassword: String, cPassword: String, accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getSetPassword(nPassword, cPassword), type, isNecessary)

    fun getAcknowledge(logId: Int, accountRepository: AccountRepository, type: Int, isNecessary: Boolean) =
        execute(accountRepository.getAcknowledge(logId), type, isNecessary)

    // ---- first page, tags, rooms

    fun loadHighlight(homeRepository: HomeRepository, type: Int) =
        execute(homeRepository.getHighlight(), type, false)

    fun getTagRecommend(limit: Int, homeRepository: HomeRepository, type: Int, isNecessary: Boolean) =
        execute(homeRepository.getTagRecommend(limit), type, isNecessary)

    /**
     * Both leading arguments of getListTagHitData are passed as null and only limit varies;
     * getMyFeed below does the same with getListMyFeedData.
     */
    fun loadTagHit(limit: Int, homeRepository: HomeRepository, type: Int, isNecessary: Boolean) =
        execute(homeRepository.getListTagHitData(null, null, limit), type, isNecessary)

    fun getMyFeed(limit: Int, homeRepository: HomeRepository, type: Int, isNecessary: Boolean) =
        execute(homeRepository.getListMyFeedData(null, null, limit), type, isNecessary)

    fun getMyFollowTag(limit: Int, newTagRepository: NewTagRepository, type: Int, isNecessary: Boolean) =
        execute(newTagRepository.getMyFollowTag(limit), type, isNecessary)

    /**
     * Follow and unfollow report with isNecessary false, as do the highlight, ads and announcement
     * loads.
     */
    fun followTag(tagName: String, newFollowUnFollowRepository: NewFollowUnFollowRepository, type: Int) =
        execute(newFollowUnFollowRepository.getFollow(tagName), type, false)

    fun unfollowTag(tagName: String, newFollowUnFollowRepository: NewFollowUnFollowRepository, type: Int) =
        execute(newFollowUnFollowRepository.getUnFollow(tagName), type, false)

    /**
     * The code and device sent are the fixed ADS_CODE and ADS_DEVICE, so only roomName changes
     * between rooms.
     */
    fun loadAds(roomName: String, newAdsRepository: NewAdsRepository, type: Int) =
        execute(newAdsRepository.getAdsData(roomName, ADS_CODE, ADS_DEVICE), type, false)

    /**
     * roomName alone selects the announcements.
     */
    fun getAnnounceData(roomName: String, forumRepository: ForumRepository, type: Int) =
        execute(forumRepository.getAnnounceData(roomName), type, false)

    // ---- search: a member's recent searches are on the server, a guest's in [SearchApiNodeDao]
    // (the view model passes the dao only for a guest)

    /** The recent searches. */
    fun request(searchRepository: SearchRepository, type: Int, isNecessary: Boolean, searchApiNodeDao: SearchApiNodeDao?) =
        getKeyword(searchRepository, type, isNecessary, searchApiNodeDao)

    /**
     * A non-null searchApiNodeDao marks a guest, whose stored history is reshaped by toRecentModel
     * into the server's recent-list form. Otherwise the member's list comes from the server, and
     * the GetKeyword consumers handle progress, success and failure in place of executeLocal's
     * lambdas.
     */
    fun getKeyword(searchRepository: SearchRepository, type: Int, isNecessary: Boolean, searchApiNodeDao: SearchApiNodeDao?) {
        if (searchApiNodeDao != null) {
            // executeLocal is called directly, so a guest's history loads even offline; a read
            // failure still goes through onFailure.
            executeLocal(searchRepository.getHistoryKeyword().map { toRecentModel(it) }, type, isNecessary)
        } else if (isOffline(type, isNecessary)) {
            // isOffline has already sent onNoInternet, so nothing else is reported.
            return
        } else {
            disposables += searchRepository.getKeyword()
                .compose(thread.applyAsync())
                .doOnSubscribe(GetKeywordLoadingConsumer<Any>(this, searchRepository, type, isNecessary))
                .subscribe(
                    GetKeywordSuccessConsumer<Any>(this, searchRepository, type, isNecessary),
                    GetKeywordErrorConsumer<Any>(this, searchRepository, type, isNecessary)
                )
        }
    }

    /** Saves a search to the recent searches; the updated list follows. */
    fun request(searchRepository: SearchRepository, type: Int, resultGetRecentModelData: ResultGetRecentModelData, isNecessary: Boolean, searchApiNodeDao: SearchApiNodeDao?) {
        // This has the same guest/member split as getKeyword: a guest's save goes through
        // saveHistoryKeyword, and the returned history is turned into the recent-list form.
        if (searchApiNodeDao != null) {
            executeLocal(searchRepository.saveHistoryKeyword(resultGetRecentModelData).map { toRecentModel(it) }, type, isNecessary)
        } else if (isOffline(type, isNecessary)) {
            return
        } else {
            // The dao handed to the consumers is null on this branch, since a non-null dao took
            // the local path.
            disposables += searchRepository.saveKeyword(resultGetRecentModelData)
                .compose(thread.applyAsync())
                .doOnSubscribe(SaveKeywordLoadingConsumer<Any>(this, searchRepository, resultGetRecentModelData, type, isNecessary, searchApiNodeDao))
                .subscribe(
                    SaveKeywordSuccessConsumer<Any>(this, searchRepository, resultGetRecentModelData, type, isNecessary, searchApiNodeDao),
                    SaveKeywordErrorConsumer<Any>(this, searchRepository, resultGetRecentModelData, type, isNecessary, searchApiNodeDao)
                )
        }
    }

    /** Removes one recent search ("word", by its id) or all of them; the updated list follows. */
    fun request(searchRepository: SearchRepository, type: Int, deleteType: String, refId: String?, isNecessary: Boolean, searchApiNodeDao: SearchApiNodeDao?) {
        // A guest's removal is local like the save, and refId goes to removeHistoryKeyword as
        // given, null included.
        if (searchApiNodeDao != null) {
            executeLocal(searchRepository.removeHistoryKeyword(deleteType, refId).map { toRecentModel(it) }, type, isNecessary)
        } else if (isOffline(type, isNecessary)) {
            return
        } else {
            disposables += searchRepository.removeKeyword(deleteType, refId)
                .compose(thread.applyAsync())
                .doOnSubscribe(RemoveKeywordLoadingConsumer<Any>(this, searchRepository, refId ?: "", deleteType, type, isNecessary, searchApiNodeDao))
                .subscribe(
                    RemoveKeywordSuccessConsumer<Any>(this, searchRepository, refId ?: "", deleteType, type, isNecessary, searchApiNodeDao),
                    RemoveKeywordErrorConsumer<Any>(this, searchRepository, refId ?: "", deleteType, type, isNecessary, searchApiNodeDao)
                )
        }
    }

    /** Rooms, tags and topics matching [query]. */
    fun request(searchRepository: SearchRepository, query: String, type: Int, isNecessary: Boolean) =
        execute(searchRepository.getQuery(query, QUERY_TYPE, QUERY_LIMIT), type, isNecessary)

    // ----

    private fun isOffline(type: Int, isNecessary: Boolean): Boolean {
        // NetworkUtils decides. When it reports no network, the listener hears onNoInternet with
        // null data, and the true result tells the caller to stop.
        if (NetworkUtils.isNetworkAvailable()) return false
        interfacer.onNoInternet(type, isNecessary, null)
        return true
    }

    /**
     * Runs any observable without a network check. Progress is reported with null data when the
     * subscription starts, before any value. Every emitted value reaches onSuccess, so a stream of
     * several values gives several onSuccess calls.
     */
    private fun <T : Any> executeLocal(observable: Observable<T>, type: Int, isNecessary: Boolean) {
        disposables += observable
            .compose(thread.applyAsync())
            .doOnSubscribe { interfacer.setLoading(type, null) }
            .subscribe(
                { interfacer.onSuccess(type, it) },
                { onFailure(type, isNecessary, it) }
            )
    }

    /**
     * The network check comes first, so an offline request is neither subscribed nor shown as
     * loading: onNoInternet arrives instead of onProgress.
     */
    private fun <T : Any> execute(observable: Observable<T>, type: Int, isNecessary: Boolean) {
        if (isOffline(type, isNecessary)) return
        executeLocal(observable, type, isNecessary)
    }

    /**
     * Branches are tried in order, so NewNoInternetException is matched before the IOException
     * branch. A 500 reply becomes onError with "HTTP 500". A socket timeout, being an IOException,
     * becomes onNoInternet with its message. Any other error goes to onError with its message,
     * which may be null.
     */
    private fun onFailure(type: Int, isNecessary: Boolean, error: Throwable) {
        when (error) {
            is NewNoInternetException -> interfacer.onNoInternet(type, isNecessary, error.message)
            is HttpException -> interfacer.onError(type, isNecessary, "HTTP " + error.code())
            is IOException -> interfacer.onNoInternet(type, isNecessary, error.message)
            else -> interfacer.onError(type, isNecessary, error.message)
        }
    }

    /** A guest's stored searches in the form of the server's recent list. */
    private fun toRecentModel(histories: List<SearchApiNodeHistoryModel>): ResultGetRecentModel =
        ResultGetRecentModel(
            isSuccess = true,
            list = histories.map {
                // Fields are copied by position, so this call depends on the constructor order of
                // ResultGetRecentModelData; the last argument is not taken from the stored
                // history.
                ResultGetRecentModelData(it.id, it.refId, it.title, it.type, it.slug, it.typeTh, it.avatar, it.url, "")
            }
        )

    /**
     * These are fixed request values: the ads code and device for loadAds, and the search type and
     * limit for the query search, with the limit sent as the string "10".
     */
    companion object {
        private const val ADS_CODE = "room"
        private const val ADS_DEVICE = "android"
        private const val QUERY_TYPE = "search_all"
        private const val QUERY_LIMIT = "10"
    }
}
