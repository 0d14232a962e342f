/*
 * Supplies Koin with a factory function for JalnovanRealtimeViewModel that needs the same four
 * bindings as the Pick definition: HomeRepository, NewOAuthRepository, RxSchedulers and RxThread.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.viewmodel.JalnovanRealtimeViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds one new JalnovanRealtimeViewModel per call. Only dependencies bound in the given scope are
 * used, never the parameters.
 */
object JalnovanRealtimeViewModelDefinition : (Scope, DefinitionParameters) -> JalnovanRealtimeViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): JalnovanRealtimeViewModel {
        // A failed lookup throws out of invoke, so the lookups after it are skipped and no
        // ViewModel is returned.
        val homeRepository = scope.get<HomeRepository>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        val schedulers = scope.get<RxSchedulers>()
        val thread = scope.get<RxThread>()
        // The ViewModel receives the exact objects the scope returned, and whether those objects
        // are shared with other ViewModels depends on how each type is bound.
        return JalnovanRealtimeViewModel(
                homeRepository = homeRepository,
                newOAuthRepository = newOAuthRepository,
                schedulers = schedulers,
                thread = thread
        )
    }
}
