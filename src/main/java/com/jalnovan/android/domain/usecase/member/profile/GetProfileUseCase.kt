package com.jalnovan.android.domain.usecase.member.profile

import com.jalnovan.android.domain.repository.ProfileRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.usecase.ObservableUseCase
import io.reactivex.Observable

/**
 * Loads the profile items of a member (null: the signed-in member).
 */
class GetProfileUseCase(
    private val profileRepository: ProfileRepository,
    rxThread: RxThread
) : ObservableUseCase<String?, List<Any>>(rxThread) {

    override fun createObservable(params: String?): Observable<List<Any>> =
        profileRepository.getProfiles(params)
}
