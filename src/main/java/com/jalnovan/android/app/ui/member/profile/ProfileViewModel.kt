/*
 * Drives a member profile screen from one result stream owned by GetProfileUseCase. setMemberId
 * and refresh start loads, and the profile list, first user's id and name, and loading flag are
 * all mapped from that stream. Each subscription is added to compositeDisposable.
 */
package com.jalnovan.android.app.ui.member.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.hadilq.liveevent.LiveEvent
import com.jalnovan.android.data.uimodel.Result
import com.jalnovan.android.data.uimodel.isLoading
import com.jalnovan.android.data.uimodel.member.profile.UserInfo
import com.jalnovan.android.domain.usecase.member.profile.DeleteProfilePictureUseCase
import com.jalnovan.android.domain.usecase.member.profile.GetProfileUseCase
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event
import com.jalnovan.androidx.lifecycle.transform.map
import io.reactivex.rxkotlin.plusAssign

class ProfileViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    private val deleteProfilePictureUseCase: DeleteProfilePictureUseCase
) : BaseViewModel() {
    /**
     * Remembered so refresh can reload the same member without being told the id again.
     */
    private var memberId: String? = null
    private val profileResult = getProfileUseCase.getResult() as MediatorLiveData<Result<List<Any>>>
    private val mutableRefreshEvent = LiveEvent<Unit>()
    val profileRefreshEvent: LiveData<Unit> = mutableRefreshEvent
    val profiles = Transformations.map(profileResult) {
        (it as? Result.Success<List<Any>>)?.data
    }
    /**
     * Wraps the first item's (userId, userName) in an Event. A non-success result, an empty list
     * or a first item that isn't UserInfo yields Event(null).
     */
    val memberInfo = profileResult.map {
        val first = (it as? Result.Success<List<Any>>)?.data?.firstOrNull() as? UserInfo

        return@map Event(first?.let { item ->
            return@let Pair(item.userId, item.userName)
        })
    }
    val loading = profileResult.map { it.isLoading() }

    fun setMemberId(memberId: String?) {
        this.memberId = memberId
        loadProfile(memberId)
    }

    fun refresh() {
        loadProfile(memberId)
        // Emitted after the load request is started, on every call, even while memberId is still
        // null.
        mutableRefreshEvent.value = Unit
    }

    private fun loadProfile(id: String?) {
        compositeDisposable += getProfileUseCase.execute(id)
    }

    fun deleteProfilePicture() {
        compositeDisposable += deleteProfilePictureUseCase.execute(Unit)
    }
}
