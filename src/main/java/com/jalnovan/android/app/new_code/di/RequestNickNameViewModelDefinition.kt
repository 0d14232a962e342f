/*
 * Produces a RequestNickNameViewModel for Koin, resolving its six dependencies from the scope it
 * receives and passing them in constructor order. Nothing is cached between calls, so the lifetime
 * of the returned object depends on how the definition is registered, not on this code.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.RequestNickNameViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RequestNickNameViewModelDefinition : Function2<Scope, DefinitionParameters, RequestNickNameViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RequestNickNameViewModel {
        // Resolution happens in declaration order; if one type lacks a definition, Koin throws at
        // that lookup and the later lookups never run.
        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()
        return RequestNickNameViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
