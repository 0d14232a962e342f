/*
 * Builds a SetPasswordViewModel for Koin from the same six scope-resolved dependencies, in the
 * same order, as the change-password factory.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.SetPasswordViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A stateless object whose invoke serves as the Koin definition body, so every call produces a new
 * view model.
 */
object SetPasswordViewModelFactory : Function2<Scope, DefinitionParameters, SetPasswordViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetPasswordViewModel {
        // If the constructor gains a parameter, a matching scope.get has to be added here in the
        // same position.
        return SetPasswordViewModel(
            scope.get<AccountRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<VisitedDao>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
            scope.get<AccountManager>(),
        )
    }
}
