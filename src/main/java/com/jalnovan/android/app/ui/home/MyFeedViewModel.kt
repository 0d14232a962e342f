/*
 * Holds the state for a trend feed screen: initialLoad fetches one listing from the repository,
 * and the page list, network state and refresh state each follow that listing's own LiveData.
 * Refresh and retry act on that listing, so they do nothing before initialLoad. Login status and
 * empty-list errors drive two flags, and clicks become navigation events.
 */
package com.jalnovan.android.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.hadilq.liveevent.LiveEvent
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.HomeRepository
import com.jalnovan.androidx.observer.BaseViewModel

class MyFeedViewModel(private val homeRepository: HomeRepository, private val account: AccountManager) : BaseViewModel() {

    private val _initialLoad = MutableLiveData<Boolean>()

    /**
     * Each true value set on _initialLoad calls trendList() again, so initialLoad sets it only
     * once.
     */
    private val _pagedList = Transformations.map(_initialLoad) { homeRepository.trendList() }

    val nowList = Transformations.switchMap(_pagedList) { it.pagedList }

    val networkState = Transformations.switchMap(_pagedList) { it.networkState }

    val refreshState = Transformations.switchMap(_pagedList) { it.refreshState }

    val isLoggedIn = MediatorLiveData<Boolean>().apply { value = account.isLoggedIn() }

    val isEmpty = MediatorLiveData<Boolean>().apply { value = false }

    /**
     * LiveEvent delivers each navigation signal once instead of replaying it to new observers.
     */
    private val _navigateToLoginAction = LiveEvent<Unit>()
    val navigateToLoginAction: LiveData<Unit> = _navigateToLoginAction

    private val _navigateToSubscriptionAction = LiveEvent<Unit>()
    val navigateToSubscriptionAction: LiveData<Unit> = _navigateToSubscriptionAction

    init {
        isLoggedIn.addSource(account.loginStatus()) {
            isLoggedIn.value = it
            if (it)
                // Switching to logged in reloads the current listing; before initialLoad, this
                // does nothing.
                refresh()
        }
        // An empty-list error marks the feed as empty
        isEmpty.addSource(networkState) { state ->
            isEmpty.postValue(state.error is EmptyListException)
        }
    }

    fun initialLoad() {
        if (_initialLoad.value == true) {
            return
        }
        _initialLoad.value = true
    }

    fun refresh() {
        _pagedList.value?.refresh?.invoke()
    }

    fun retry() {
        _pagedList.value?.retry?.invoke()
    }

    fun onLoginClicked() {
        _navigateToLoginAction.postValue(Unit)
    }

    fun onSubscriptionClicked() {
        _navigateToSubscriptionAction.postValue(Unit)
    }
}
