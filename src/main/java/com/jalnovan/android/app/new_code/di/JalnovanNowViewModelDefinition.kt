/*
 * Builds a JalnovanNowViewModel for Koin from a home repository, the OAuth repository,
 * RxSchedulers, RxThread and an AccountManager, all pulled from the given scope. Each call
 * resolves them again and constructs a new ViewModel, and the parameters argument is ignored.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.viewmodel.JalnovanNowViewModel
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object JalnovanNowViewModelDefinition : (Scope, DefinitionParameters) -> JalnovanNowViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): JalnovanNowViewModel {
        val homeRepository = scope.get<HomeRepository>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        val schedulers = scope.get<RxSchedulers>()
        val thread = scope.get<RxThread>()
        // AccountManager is resolved last here, but the constructor call uses named arguments, so
        // its place in the lookup order does not change which parameter receives it.
        val accountManager = scope.get<AccountManager>()
        return JalnovanNowViewModel(
                homeRepository = homeRepository,
                newOAuthRepository = newOAuthRepository,
                schedulers = schedulers,
                thread = thread,
                accountManager = accountManager
        )
    }
}
