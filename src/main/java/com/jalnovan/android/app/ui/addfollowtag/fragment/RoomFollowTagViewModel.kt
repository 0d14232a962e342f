/*
 * Loads rooms from the repository, using the scheduling from RxThread, and publishes them through
 * the rooms LiveData that the fragment observes.
 */
package com.jalnovan.android.app.ui.addfollowtag.fragment

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.domain.repository.RoomRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel

class RoomFollowTagViewModel(private val roomRepository: RoomRepository,
                             private val thread: RxThread) : BaseViewModel() {

    var rooms: MutableLiveData<MutableList<RoomEntity>> = MutableLiveData()

    fun requestRooms() {

        // The subscription is kept in compositeDisposable, which ties its end to BaseViewModel.
        compositeDisposable += roomRepository.getRooms()
                .compose(thread.applyAsync())
                .subscribe({
                    // postValue may be called from any thread.
                    rooms.postValue(it as MutableList<RoomEntity>)
                }, {
                    // errors are ignored
                })
    }
}
