/*
 * Builds a CancelRequestEmailViewModel by resolving six collaborators from a Koin scope and
 * handing them to its constructor. The object holds no state, so the same instance can be called
 * for every resolution, each time against the scope passed in.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.CancelRequestEmailViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CancelRequestEmailViewModelDefinition : Function2<Scope, DefinitionParameters, CancelRequestEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelRequestEmailViewModel {
        // The declared local type decides which definition get looks up; if the scope has none for
        // it, Koin throws instead of returning null.
        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()
        return CancelRequestEmailViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
