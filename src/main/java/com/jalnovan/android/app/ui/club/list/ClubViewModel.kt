/*
 * Each action starts an Rx request through the repository, runs it with thread.applyAsync(), and
 * adds its disposable to one CompositeDisposable that is cleared in onCleared. Results come back
 * only through _clubs and _editing. A load posts loading, then success or error. A pin change
 * reloads the whole list on success. A failed pin change or move posts an error into the clubs
 * resource.
 */
package com.jalnovan.android.app.ui.club.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnovan.android.common.rx.subscribeFirst
import com.jalnovan.android.data.uimodel.Club
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * View model of the club list; built by ClubViewModelDefinition with the club repository and the
 * Rx threading. Holds the clubs (pinned first) and the edit mode, in which clubs are pinned,
 * unpinned and the pinned ones reordered.
 */
class ClubViewModel(
    private val clubRepository: ClubRepository,
    private val thread: RxThread
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _clubs = MutableLiveData<Resource<List<Club>>>()
    val clubs: LiveData<Resource<List<Club>>> get() = _clubs

    private val _editing = MutableLiveData<Boolean>(false)
    val editing: LiveData<Boolean> get() = _editing

    fun loadClubs() {
        disposables += clubRepository.getClubList()
            .compose(thread.applyAsync())
            .doOnSubscribe { _clubs.value = Resource.loading() }
            .subscribeFirst(
                { _clubs.value = Resource.success(it) },
                { _clubs.value = Resource.error(it) }
            )
    }

    fun toggleEditing() {
        // != true treats null as off, so a toggle from an unset value turns editing on.
        _editing.value = _editing.value != true
    }

    fun onPinClick(club: Club) {
        // The request is chosen from the club's current pin state: a pinned club is unpinned, and
        // any other is pinned.
        val request = if (club.isPinned) clubRepository.unpinClub(club) else clubRepository.pinClub(club)
        disposables += request
            .compose(thread.applyAsync())
            .subscribe({ loadClubs() }, { _clubs.value = Resource.error(it) })
    }

    fun onClubMoved(fromPosition: Int, fromClub: Club, toPosition: Int, toClub: Club) {
        disposables += clubRepository.swapClub(fromClub, fromPosition, toClub, toPosition)
            .compose(thread.applyAsync())
            .subscribe({ }, { _clubs.value = Resource.error(it) })
    }

    override fun onCleared() {
        // Disposing every running request stops results from being posted after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
