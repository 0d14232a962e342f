/*
 * Creates a DetectLoginViewModel from a Koin scope. It fetches the account and OAuth repositories,
 * the visited DAO, both Rx helpers and the account manager one by one, then passes them to the
 * constructor by position.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.DetectLoginViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DetectLoginViewModelDefinition : Function2<Scope, DefinitionParameters, DetectLoginViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DetectLoginViewModel {
        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()
        // The arguments are positional, so their order must follow the DetectLoginViewModel
        // constructor; because all six types differ, a swap fails to compile rather than wiring
        // the wrong dependency.
        return DetectLoginViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
