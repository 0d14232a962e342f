/*
 * Builds a DemoRealtimeViewModel for Koin from HomeRepository, NewOAuthRepository and the two Rx
 * helpers, four dependencies in all.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.template.ui.real_time.demo.DemoRealtimeViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DemoRealtimeViewModelFactory : Function2<Scope, DefinitionParameters, DemoRealtimeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DemoRealtimeViewModel {
        // The parameters passed to invoke are not used, so every dependency comes from the scope
        // alone, and each call yields a new view model.
        return DemoRealtimeViewModel(
            scope.get<HomeRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>()
        )
    }
}
