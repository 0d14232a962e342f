/*
 * Creates paged data sources keyed by String that yield untyped items. Every new source gets the
 * same repository, DAO, schedulers, mapper, account manager, sort list and LiveData holders.
 * Because these objects are passed by reference, all sources share the state the caller observes.
 * Each create call builds a fresh TagHitSource and publishes it through tagHitSource.
 */
package com.jalnovan.android.app.new_code.data.tag_hit

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TagHitSourceFactory(
    private val limit: Int,
    private val homeRepository: HomeRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val accountManager: AccountManager,
    private val listSort: ArrayList<Any>,
    private val resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>,
    private val isLoadData: MutableLiveData<Boolean>,
    private val isLoadMore: MutableLiveData<Boolean>
) : DataSource.Factory<String, Any>() {
    /**
     * Holds the most recent source built by create; it stays empty until the paging library first
     * calls create.
     */
    private val tagHitSource = MutableLiveData<TagHitSource>()


    /**
     * Returns the mutable holder itself, so callers can both observe it and set it.
     */
    fun getTagHitSource(): MutableLiveData<TagHitSource> {
        return tagHitSource
    }

    /**
     * The paging library calls this whenever it needs a new source, such as after the previous one
     * is invalidated.
     */
    override fun create(): DataSource<String, Any> {
        val source = TagHitSource(
            limit,
            homeRepository,
            visitedDao,
            schedulers,
            mapper,
            thread,
            baseNetworkState,
            baseInitialLoad,
            accountManager,
            listSort,
            resultGetMyFollowTagDataModel,
            isLoadData,
            isLoadMore
        )
        // publish the newly created source so observers can reach it
        tagHitSource.postValue(source)
        // postValue delivers on the main thread later, so observers may receive the source after
        // it has already been returned and put to use.
        return source
    }
}
