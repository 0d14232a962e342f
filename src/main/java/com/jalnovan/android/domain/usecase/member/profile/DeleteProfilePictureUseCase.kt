package com.jalnovan.android.domain.usecase.member.profile

import com.jalnovan.android.domain.repository.ProfileRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.usecase.ObservableUseCase
import io.reactivex.Observable

/**
 * Deletes the signed-in member's profile picture.
 */
class DeleteProfilePictureUseCase(
    private val profileRepository: ProfileRepository,
    rxThread: RxThread
) : ObservableUseCase<Unit, Unit>(rxThread) {

    override fun createObservable(params: Unit): Observable<Unit> =
        profileRepository.deleteProfilePicture()
}
