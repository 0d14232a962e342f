/*
 * Resolves a CommunityViewModel's dependencies from a Koin scope and builds the ViewModel from
 * them. The object is itself a function of scope and parameters, so it can stand where Koin
 * expects a definition lambda, and each invoke resolves the bindings again and returns a new
 * instance.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.viewmodel.CommunityViewModel
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This needs the same five bindings as JalnovanNowViewModelDefinition. Injection parameters are not
 * passed through to the ViewModel.
 */
object CommunityViewModelDefinition : (Scope, DefinitionParameters) -> CommunityViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): CommunityViewModel {
        val homeRepository = scope.get<HomeRepository>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        val accountManager = scope.get<AccountManager>()
        val schedulers = scope.get<RxSchedulers>()
        val thread = scope.get<RxThread>()
        // Named arguments tie each resolved value to its constructor parameter, so the lookup
        // order above need not follow the constructor's order.
        return CommunityViewModel(
                homeRepository = homeRepository,
                newOAuthRepository = newOAuthRepository,
                accountManager = accountManager,
                schedulers = schedulers,
                thread = thread
        )
    }
}
