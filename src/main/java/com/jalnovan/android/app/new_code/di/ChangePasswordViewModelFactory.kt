/*
 * Builds a ChangePasswordViewModel for Koin from the same six scope-resolved dependencies as the
 * nickname-cancel factory, in the same order.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.ChangePasswordViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePasswordViewModelFactory : Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {
    /**
     * The DefinitionParameters argument is never read, so any values supplied when the view model
     * is requested are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePasswordViewModel {
        // A new instance is built on every call, and the object caches nothing.
        return ChangePasswordViewModel(
            scope.get<AccountRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<VisitedDao>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
            scope.get<AccountManager>(),
        )
    }
}
