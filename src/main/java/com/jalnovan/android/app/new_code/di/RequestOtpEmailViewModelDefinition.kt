/*
 * Constructs a RequestOtpEmailViewModel from dependencies found in a Koin scope: the account and
 * OAuth repositories, the visited DAO, the Rx schedulers and thread, and the account manager.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.RequestOtpEmailViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RequestOtpEmailViewModelDefinition : Function2<Scope, DefinitionParameters, RequestOtpEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RequestOtpEmailViewModel {
        // get is reified, so each local's explicit type is what picks the binding; without the
        // annotation the call has nothing to infer from and does not compile.
        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()
        return RequestOtpEmailViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
