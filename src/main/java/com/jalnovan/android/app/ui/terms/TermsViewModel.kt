/*
 * Fetches terms HTML from TermsRepository and publishes it to the screen as a Resource through
 * LiveData. Type 2 loads the terms of service, and every other type loads the defamation page.
 * Emissions are handled on the main thread, which LiveData's value setter requires. Each
 * subscription is kept in the view model's disposables.
 */
package com.jalnovan.android.app.ui.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.repository.TermsRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.androidx.observer.BaseViewModel
import debug.log.DebugLog

class TermsViewModel(
    private val termsRepo: TermsRepository,
    private val schedulers: RxSchedulers

) : BaseViewModel() {


    /**
     * Only this class writes it; observers get the read-only view below.
     */
    private val _resource = MutableLiveData<Resource<String>>()
    val resource: LiveData<Resource<String>> get() = _resource


    fun load(type: Int) {

        (when (type) {
            2 -> termsRepo.getAboutTos()
            else -> termsRepo.getAboutDefamation()
        }).observeOn(schedulers.mainThread())
            .doOnSubscribe { _resource.value = Resource.loading() }
            .subscribe({
                DebugLog.log("load() called with: html = [${it.length}]")
                _resource.value = Resource.success(it)
            }, {
                DebugLog.log("load() called with: error = [${it}]")
                _resource.value = Resource.error(it)
            })
            .also {
                // The subscription is kept in the disposables rather than dropped.
                disposables().add(it)
            }

    }

}
