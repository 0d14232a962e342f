/*
 * Builds a ConfirmRequestOtpEmailViewModel for Koin, pulling the two repositories, VisitedDao,
 * both Rx helpers and AccountManager it needs from the given scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.ConfirmRequestOtpEmailViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Being an object, one shared instance serves every resolution, and it holds no state of its own
 * between calls.
 */
object ConfirmRequestOtpEmailViewModelFactory : Function2<Scope, DefinitionParameters, ConfirmRequestOtpEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfirmRequestOtpEmailViewModel {
        // The arguments are positional, so their order must follow the view model's constructor if
        // that parameter list changes.
        return ConfirmRequestOtpEmailViewModel(
            scope.get<AccountRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<VisitedDao>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
            scope.get<AccountManager>(),
        )
    }
}
