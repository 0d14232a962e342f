/*
 * Holds a token verification result for the UI in resultVerifyTokenModel, filled by callbacks from
 * the inherited repository helper that init registers this view model with. Each callback stores
 * the ResultVerifyTokenModel or null. It then forwards to the base's progress, refresh, error or
 * no-internet handler when the inherited or passed flag is set.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class VerifyTokenViewModel(
        private val newOAuthRepository: NewOAuthRepository,

        private val visitedDao: VisitedDao,
        private val schedulers: RxSchedulers,
        private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository,schedulers,thread), JalnovanRepositoryHelperInterface {

    /**
     * Self reference given to the helper in init so its results arrive in the overrides below.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    val resultVerifyTokenModel: MutableLiveData<ResultVerifyTokenModel?> =
        MutableLiveData()

    init {
        super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao,
            schedulers, thread)
    }

    /**
     * Any data that is not a ResultVerifyTokenModel, including null, clears the LiveData, so
     * observers see null after an error or lost connection.
     */
    private fun onResultVerifyToken(data: Any?) {
        data?.let {
            if (data is ResultVerifyTokenModel)
                resultVerifyTokenModel.value = data
            else resultVerifyTokenModel.value = null
        } ?: kotlin.run {
            resultVerifyTokenModel.value = null
        }
    }

    override fun onRefresh() { }

    /**
     * Progress is forwarded only when the inherited isLast flag is set; type and data are ignored.
     */
    override fun onProgress(type: Int, data: Any?) {
        if (isLast) {
            super.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        onResultVerifyToken(data)
        if (isNecessary) {
            super.onBaseRefresh(this)
        }
    }

    /**
     * Here isNecessary is the callback argument, which shadows the inherited property read in
     * onSuccess; onNoInternet reads it the same way.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        onResultVerifyToken(null)
        if (isNecessary) {
            super.onBaseError()
        }
    }

    /**
     * Mirrors onError but reports lost connectivity to the base instead of an error.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        onResultVerifyToken(null)
        if (isNecessary) {
            super.onBaseNoInternet()
        }
    }
}
