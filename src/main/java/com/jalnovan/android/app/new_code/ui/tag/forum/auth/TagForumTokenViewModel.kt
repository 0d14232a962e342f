package com.jalnovan.android.app.new_code.ui.tag.forum.auth

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

/**
 * Base of the view models whose requests carry the member's token (login, tag hits, the
 * "now" feed); the token checks and refresh come from NewBaseViewModel.
 */
open class TagForumTokenViewModel(
    newOAuthRepository: NewOAuthRepository,
    schedulers: RxSchedulers,
    thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread)
