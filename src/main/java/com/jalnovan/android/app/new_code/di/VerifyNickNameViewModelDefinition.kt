/*
 * Supplies Koin with a VerifyNickNameViewModel by pulling each of its six dependencies from the
 * scope passed to invoke and returning the newly constructed model. The object keeps no state
 * between calls.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.VerifyNickNameViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VerifyNickNameViewModelDefinition : Function2<Scope, DefinitionParameters, VerifyNickNameViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyNickNameViewModel {
        // Each lookup is keyed by the declared type of its local; if no definition exists for that
        // type, Koin throws and no view model is built.
        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()
        return VerifyNickNameViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
