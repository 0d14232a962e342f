/*
 * Supplies the paging library with data sources that list topics for one tag name, keyed by String
 * and yielding untyped items. Each create() call builds a new OnlyTagListByTagNameSource and
 * publishes it through a LiveData so observers can get the current source. All sources share the
 * same repositories, tag name, nullable type and ads model, and the same network-state and
 * initial-load LiveData objects, so their status updates land in one place.
 */
package com.jalnovan.android.app.new_code.data.tag_paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers

class OnlyTagListByTagNameSourceFactory(
    private val newTagRepository: NewTagRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: ForumTopicItemMapperImpl,
    private val tagName: String,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val resultCustomizeTagsModel : MutableLiveData<ResultCustomizeTagsModel>,
    private val resultAdsModel: ResultAdsModel?,
    private val type : Int?,
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val accountManager: AccountManager
) : DataSource.Factory<String, Any>() {

    /**
     * Empty until the first create() call. Afterwards it holds the latest source, set
     * asynchronously.
     */
    private val onlyTagListByTagNameSource = MutableLiveData<OnlyTagListByTagNameSource>()

    /**
     * Returns the mutable holder itself, not a read-only view, so callers can also overwrite it.
     */
    fun getOnlyTagListByTagNameSource(): MutableLiveData<OnlyTagListByTagNameSource> {
        return onlyTagListByTagNameSource
    }

    /**
     * Called again after each invalidation. Each call yields a new source built from the same
     * arguments, including the nullable type.
     */
    override fun create(): DataSource<String, Any> {
        val source = OnlyTagListByTagNameSource(newTagRepository,
            visitedDao,
            schedulers,
            mapper,
            tagName,
            baseNetworkState,
            baseInitialLoad,
            resultCustomizeTagsModel,
            resultAdsModel,
            type,
            newOAuthRepository,
            customFilterTagRepository,
            accountManager)
        // Posted rather than set, because create() may run on a background thread, so observers
        // see the new source only later on the main thread.
        onlyTagListByTagNameSource.postValue(source)
        return source
    }

}
