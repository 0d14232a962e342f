/*
 * Resolves four bindings from a Koin scope and passes them by name to a new JalnovanPickViewModel
 * on every invoke. Unlike the Now and Community definitions, it asks for no AccountManager, and it
 * leaves the DefinitionParameters unused.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.viewmodel.JalnovanPickViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object JalnovanPickViewModelDefinition : (Scope, DefinitionParameters) -> JalnovanPickViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): JalnovanPickViewModel {
        // All four lookups come from the scope passed in, so whatever scope Koin invokes this with
        // must be able to reach these bindings.
        val homeRepository = scope.get<HomeRepository>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        val schedulers = scope.get<RxSchedulers>()
        val thread = scope.get<RxThread>()
        return JalnovanPickViewModel(
                homeRepository = homeRepository,
                newOAuthRepository = newOAuthRepository,
                schedulers = schedulers,
                thread = thread
        )
    }
}
