/*
 * Builds a ProfileViewModel for Koin with ProfileRepository as its first dependency, plus the auth
 * repository, VisitedDao, Rx helpers and AccountManager that the account factories also resolve.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.memberprofile.ProfileRepository
import com.jalnovan.android.app.new_code.viewmodel.ProfileViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileViewModelFactory : Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileViewModel {
        // Six lookups run on each call, and each one fails if its type has no definition in the
        // scope; DefinitionParameters are ignored.
        return ProfileViewModel(
            scope.get<ProfileRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<VisitedDao>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
            scope.get<AccountManager>(),
        )
    }
}
