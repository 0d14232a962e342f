/*
 * Builds a CheckStatusViewModel for Koin from six dependencies, each resolved by type in the
 * requesting scope and passed in the order the constructor declares.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.memberlogin.MemberRepository
import com.jalnovan.android.app.new_code.viewmodel.CheckStatusViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MemberRepository here is the one under repository.memberlogin, not the domain.repository type
 * that the login definition uses, so the two resolve separate bindings.
 */
object CheckStatusViewModelDefinition : Function2<Scope, DefinitionParameters, CheckStatusViewModel> {
    /**
     * The third argument of each get is null, so no parameters reach the dependencies' own
     * definitions, and a failed lookup throws before the view model is built.
     */
    override fun invoke(module: Scope, params: DefinitionParameters): CheckStatusViewModel {
        // Lookups pass a null qualifier, so a named MemberRepository or AccountManager
        // binding is not picked up. Only the unqualified definition of each type is used.
        return CheckStatusViewModel(
            module.get<MemberRepository>(MemberRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<VisitedDao>(VisitedDao::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null),
            module.get<AccountManager>(AccountManager::class, null, null)
        )
    }
}
