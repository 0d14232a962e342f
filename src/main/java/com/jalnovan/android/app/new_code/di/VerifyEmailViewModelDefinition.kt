/*
 * Creates a VerifyEmailViewModel by asking the given Koin scope for the account repository, OAuth
 * repository, visited DAO, Rx schedulers, Rx thread and account manager, then passing all six to
 * its constructor.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.VerifyEmailViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Kotlin object it has a single instance, whose invoke can be handed to Koin as a definition;
 * it reads only its arguments.
 */
object VerifyEmailViewModelDefinition : Function2<Scope, DefinitionParameters, VerifyEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyEmailViewModel {
        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()
        return VerifyEmailViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
