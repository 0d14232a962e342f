package com.jalnovan.android.app.new_code.data.first_page.home.suggest_topic

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.community.CommunityCheckDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCaseEmptyCaseEndCallbackInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCommunityReturnDataInterface
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The rooms and tags suggested from the topics the member read, paged by each answer's
 * next_page_tag and next_page_weight; a room or tag already suggested is not suggested again. The
 * first page carries the announcements, the [category] heading and the ads. As a box of the first
 * page (not [isFullPage]) a next page loads when the screen asks for more; after each page the
 * screen is told whether more can load and whether the page brought nothing new or was the last,
 * so it can ask for the next one itself. The screen hands the flags back through [onReturnData].
 */
class SuggestTopicSource(
    private val homeRepository: HomeRepository,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface,
    private val resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
    private val isFullPage: Boolean,
    private val listRoom: ArrayList<Room>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val category: String,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>,
    private val accountManager: AccountManager,
    baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
    baseViewLoadMoreCommunityReturnDataInterface: MutableLiveData<ViewLoadMoreCommunityReturnDataInterface>
) : NewTopicPageSource(baseNetworkState, baseInitialLoad, if (isFullPage) null else baseLoadMoreClickInterface),
    ViewLoadMoreCommunityReturnDataInterface {

    /** The rows listed so far. */
    private val topicList = ArrayList<Any>()

    /** The rooms and tags suggested so far. */
    private val roomList = ArrayList<Any>()

    @Volatile
    private var nextPageWeight: String? = null

    @Volatile
    private var isCaseEmpty = false

    @Volatile
    private var isCaseEnd = false

    init {
        baseViewLoadMoreCommunityReturnDataInterface.postValue(this)
    }

    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> {
        if (isFirst) {
            topicList.clear()
            roomList.clear()
            nextPageWeight = null
        }
        val suggested = ArrayList(roomList.filterIsInstance<CommunityCheckDataModel>())
        return Observable.zip(
            homeRepository.getListSuggestTopicBehavior(key, nextPageWeight, suggested).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction { data, visits: List<VisitedEntity> ->
                nextPageWeight = data.nextPageWeight
                val next = data.nextPageTag
                val before = roomList.size
                val items = mapper.mapBehaviorRoomTagTopic(
                    resultAdsModel.value ?: ResultAdsModel(null, null, null, null, null, null, null, null, null),
                    if (isFirst) resultAnnounceModel.value ?: ResultAnnounceModel() else ResultAnnounceModel(),
                    data, topicList, roomList, visits, next != null, size,
                    if (isFirst) category else "", isFirst
                )
                isCaseEmpty = roomList.size == before
                isCaseEnd = next == null
                val empty = isCaseEmpty
                val end = isCaseEnd
                Handler(Looper.getMainLooper()).post {
                    viewLoadMoreCaseEmptyCaseEndCallbackInterface.onViewLoadMoreCaseEmptyCaseEndCallback(
                        baseNetworkState, next != null, empty, end
                    )
                }
                Page(items, next)
            }
        )
    }

    override fun onReturnData(isCaseEmpty: Boolean, isCaseEnd: Boolean) {
        this.isCaseEmpty = isCaseEmpty
        this.isCaseEnd = isCaseEnd
    }
}
