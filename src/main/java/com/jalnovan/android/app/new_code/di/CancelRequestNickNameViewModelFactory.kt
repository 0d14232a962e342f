/*
 * Builds a CancelRequestNickNameViewModel for Koin by resolving its six dependencies from the
 * requesting scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.CancelRequestNickNameViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its Function2 type matches the shape of a Koin definition, Scope.(DefinitionParameters) -> T, so
 * this stateless object can be passed wherever a definition lambda is expected.
 */
object CancelRequestNickNameViewModelFactory : Function2<Scope, DefinitionParameters, CancelRequestNickNameViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelRequestNickNameViewModel {
        // Each get resolves by type and fails if the scope has no definition for that type; the
        // parameters argument is never read.
        return CancelRequestNickNameViewModel(
            scope.get<AccountRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<VisitedDao>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
            scope.get<AccountManager>(),
        )
    }
}
