package com.jalnovan.android.app.new_code.data.tag_hit

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable

/**
 * The most used tags, [limit] a page, paged by each answer's next_page_tag with the first answer's
 * ranking time, each marked followed when it is among the member's followed tags. [listSort] holds
 * the tags listed so far. [isLoadData] turns true once a page has come; [isLoadMore] tells whether
 * the server has more.
 */
class TagHitSource(
    private val limit: Int,
    private val homeRepository: HomeRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>,
    private val accountManager: AccountManager,
    private val listSort: ArrayList<Any>,
    private val resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>,
    private val isLoadData: MutableLiveData<Boolean>,
    private val isLoadMore: MutableLiveData<Boolean>
) : NewTopicPageSource(baseNetworkState, baseInitialLoad) {

    @Volatile
    private var rankingTime: String? = null

    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> {
        if (isFirst) listSort.clear()
        return homeRepository.getListTagHitData(key, if (isFirst) null else rankingTime, limit)
            .subscribeOn(schedulers.io())
            .map { data ->
                if (isFirst) rankingTime = data.rankingTime
                val items = mapper.mapTagHitPage(data, resultGetMyFollowTagDataModel.value, listSort)
                isLoadData.postValue(true)
                isLoadMore.postValue(data.nextPageTag != null)
                Page(items, data.nextPageTag)
            }
    }
}
