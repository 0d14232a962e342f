/*
 * Supplies Koin with a MainTabViewModel. Six collaborators are resolved from the scope: account,
 * cache, follow, special-event, preferences and threading. They are passed in that order to the
 * constructor. The injection parameters are not used.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.CacheRepository
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.SpecialEventRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.app.ui.main.MainTabViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainTabViewModelDefinition : Function2<Scope, DefinitionParameters, MainTabViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): MainTabViewModel {

        // Lookups run from top to bottom, so when a definition is missing, the error names the
        // first absent type in this order.
        val accountManager = scope.get<AccountManager>()
        val cacheRepository = scope.get<CacheRepository>()
        val followRepository = scope.get<FollowRepository>()
        val specialEventRepository = scope.get<SpecialEventRepository>()
        val appPreferences = scope.get<AppPreferences>()
        val rxThread = scope.get<RxThread>()

        // The constructor takes these by position, so each one must stay in its declared slot.
        return MainTabViewModel(
            accountManager,
            cacheRepository,
            followRepository,
            specialEventRepository,
            appPreferences,
            rxThread
        )
    }
}
