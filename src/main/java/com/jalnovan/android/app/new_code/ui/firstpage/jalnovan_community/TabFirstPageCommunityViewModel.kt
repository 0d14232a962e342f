package com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_community

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TabFirstPageCommunityViewModel(
    private val visitedDao2: VisitedDao, private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao, private val schedulers: RxSchedulers,
    private val thread: RxThread) : NewBaseViewModel(
    newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {


    /**
     * The view model is its own repository helper callback; this reference is what init hands to
     * initJalnovanRepositoryHelper, so the overrides below are the callbacks it is given.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    private var isFirst: MutableLiveData<Boolean> = MutableLiveData()

    init {
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }


    override fun onRefresh() {

    }


    /**
     * Progress reaches the base view only when this.isLast holds; other progress events are dropped.
     */
    override fun onProgress(type: Int, data: Any?) {
        if (this.isLast){
            super.onBaseProgress()
        }
    }

    /**
     * A success refreshes the base view only when this.isNecessary holds.
     */
    override fun onSuccess(type: Int, data: Any) {
        if (this.isNecessary) {
            super.onBaseRefresh(this)
        }
    }

    /**
     * Errors reach the base view only when the caller flags them as necessary.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        if (isNecessary) {
            super.onBaseError()
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        super.onBaseSuccess()
    }
}
