/*
 * Provides profile data: a paged topic list for a resource, profile loading, and profile picture
 * deletion. The paged result exposes loading-state LiveData that follow whichever data source the
 * factory currently holds. Refresh and retry act on that same current source. Both profile calls
 * write the returned avatar into the account manager as a side effect.
 */
package com.jalnovan.android.repository

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.ProfileRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.manager.datasource.ProfileTopicListDataSourceFactory
import com.jalnovan.android.mapper.ProfileMapper
import com.jalnovan.androidx.paging.PagedListResult
import io.reactivex.Observable

class ProfileRepositoryImpl(
    private val api: ResourceApi,
    private val visitedDao: VisitedDao,
    private val mapper: ProfileMapper,
    private val schedulers: RxSchedulers,
    private val accountManager: AccountManager
) : ProfileRepository {

    override fun getProfileTopicList(resourceUrl: String, memberId: String?): PagedListResult<Any> {
        val sourceFactory = ProfileTopicListDataSourceFactory(
            api,
            visitedDao,
            mapper,
            schedulers,
            resourceUrl,
            memberId
        )
        // Pages are requested 20 items at a time.
        val list = LivePagedListBuilder(sourceFactory, 20).build()
        // switchMap moves to each new data source the factory publishes after invalidation, so
        // observers always see the latest source's state.
        val state = Transformations.switchMap(sourceFactory.dataSourceLive) { it.initialState }
        val networkState = Transformations.switchMap(sourceFactory.dataSourceLive) { it.networkState }
        // Refresh invalidates the current source, so the factory builds a fresh one. Refresh and
        // retry do nothing while no source exists yet, because the value is null.
        return PagedListResult(
            pagedList = list,
            networkState = networkState,
            refreshState = state,
            refresh = { sourceFactory.dataSourceLive.value?.invalidate() },
            retry = { sourceFactory.dataSourceLive.value?.retry() }
        )
    }

    override fun getProfiles(memberId: String?): Observable<List<Any>> {
        return api.getProfile(memberId).map {
            // The stored avatar is only updated when the response is for the current user. The
            // update runs on every emission, before mapping.
            if (it.isCurrentUser) {
                accountManager.setAvatar(it.profile.avatar)
            }
            mapper.map(it)
        }
    }

    override fun deleteProfilePicture(): Observable<Unit> {
        return api.deleteProfilePicture()
            .map {
                // The observable emits only after the stored avatar is replaced with the one the
                // server returns.
                accountManager.setAvatar(it.avatar)
            }
    }
}
