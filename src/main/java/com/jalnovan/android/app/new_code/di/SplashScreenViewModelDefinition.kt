/*
 * Builds a SplashScreenViewModel from an AppConfigRepository, the OAuth repository and the two Rx
 * helpers, all looked up in the Koin scope passed to invoke. It is the only definition among these
 * that pulls AppConfigRepository rather than a home or tag repository, and it reads nothing from
 * the parameters.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.app_config.AppConfigRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.ui.splash_screen.view_model.SplashScreenViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplashScreenViewModelDefinition : (Scope, DefinitionParameters) -> SplashScreenViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): SplashScreenViewModel {
        val appConfigRepository = scope.get<AppConfigRepository>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        val schedulers = scope.get<RxSchedulers>()
        val thread = scope.get<RxThread>()
        // Named arguments keep each dependency matched to its parameter even if the constructor's
        // parameter order changes.
        return SplashScreenViewModel(
                appConfigRepository = appConfigRepository,
                newOAuthRepository = newOAuthRepository,
                schedulers = schedulers,
                thread = thread
        )
    }
}
