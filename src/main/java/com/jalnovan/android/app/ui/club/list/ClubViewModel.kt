package com.jalnovan.android.app.ui.club.list

import androidx.lifecycle.ViewModel
import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.android.domain.rx.RxThread

/**
 * View model of the club list; built by ClubViewModelDefinition with the club repository and the
 * Rx threading.
 */
class ClubViewModel(
    private val clubRepository: ClubRepository,
    private val thread: RxThread
) : ViewModel()
