package com.jalnovan.android.domain.usecase.member.forum

import androidx.lifecycle.MediatorLiveData
import com.jalnovan.android.domain.repository.ProfileRepository
import com.jalnovan.android.domain.usecase.UseCase
import com.jalnovan.androidx.paging.PagedListResult

/**
 * Builds the paged topic list of a member's profile page; each execute publishes a new listing.
 */
class GetProfileTopicListUseCase(
    private val profileRepository: ProfileRepository
) : UseCase<GetProfileTopicListUseCase.Params, PagedListResult<Any>>() {

    data class Params(val url: String, val memberId: String?)

    fun resource(): MediatorLiveData<PagedListResult<Any>> = getResult()

    fun execute(params: Params) {
        getResultInternal().value = profileRepository.getProfileTopicList(params.url, params.memberId)
    }
}
