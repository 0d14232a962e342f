/*
 * Refreshes locally stored reference data from the server. update() reads the single stored cache
 * entry (id 1) and sends its three values to ResourceApi.update. Before each response is passed
 * on, it writes the returned cache values back. It then replaces the club, room, tag and
 * tag-directory tables and the remote-config flag with whatever the response carries. Nothing runs
 * until the returned observable is subscribed.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.entity.CacheEntity
import com.jalnovan.android.data.model.response.CacheData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.CachedDao
import com.jalnovan.android.data.source.room.ClubDao
import com.jalnovan.android.data.source.room.RoomDao
import com.jalnovan.android.data.source.room.TagDao
import com.jalnovan.android.domain.repository.CacheRepository
import com.jalnovan.android.setting.RemoteConfig
import timber.log.Timber
import io.reactivex.Observable

class CacheRepositoryImpl(private val resourceApi: ResourceApi,
                          private val cachedDao: CachedDao,
                          private val roomDao: RoomDao,
                          private val tagDao: TagDao,
                          private val clubDao: ClubDao,
                          private val remoteConfig: RemoteConfig
) : CacheRepository {

    override fun update(): Observable<CacheData> {
        return cachedDao.get()
                // Use an empty cache entry when none can be read or none is stored yet
                .onErrorReturnItem(CacheEntity(1, "", "", ""))
                .defaultIfEmpty(CacheEntity(1, "", "", ""))
                .toObservable()
                .flatMap {
                    Timber.d("update() called with: cached = [$it]")
                    resourceApi.update(it.b(), it.d(), it.c())
                }
                .doOnNext { data ->
                    data.a().let { cacheUpdate ->
                        cachedDao.insert(CacheEntity(1, cacheUpdate?.a(), cacheUpdate?.c(), cacheUpdate?.b()))
                        cachedDao.update(cacheUpdate?.a(), cacheUpdate?.c(), cacheUpdate?.b())
                    }

                    // The writes happen inside doOnNext, so subscribers receive the response only
                    // after storage has been written. An exception from any DAO call ends the
                    // stream with an error. A null config leaves every table and the flag as they
                    // were.
                    data.b()?.let { cacheConfig ->
                        cacheConfig.b()?.let {
                            // Each table is cleared before it is refilled. A non-null list, even
                            // an empty one, therefore replaces the stored rows entirely, while a
                            // null list keeps the old rows.
                            clubDao.clear()
                            clubDao.insertAll(it)
                        }
                        cacheConfig.a()?.let {
                            roomDao.clear()
                            roomDao.insertAll(it)
                        }
                        cacheConfig.c()?.let {
                            tagDao.clear()
                            tagDao.insertAll(it)
                        }
                        // Tag directories are cleared and then inserted one at a time through
                        // insertTagDirectory, rather than in a batch.
                        cacheConfig.tagDirectories?.let {
                            tagDao.clearTagDirectories()
                            it.forEach(tagDao::insertTagDirectory)
                        }
                        // The flag is set on every response that carries a config, whether or not
                        // any of the lists were present.
                        remoteConfig.setEnabled(cacheConfig.d())
                    }
                }
    }

}
