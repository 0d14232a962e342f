/*
 * Builds a ResendRequestOtpEmailViewModel for Koin. It first gathers the six collaborators from
 * the scope into locals, then passes them in one constructor call; the object keeps no fields, so
 * repeated invocations share nothing except what the scope itself returns.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.ResendRequestOtpEmailViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResendRequestOtpEmailViewModelDefinition : Function2<Scope, DefinitionParameters, ResendRequestOtpEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResendRequestOtpEmailViewModel {

        val account: AccountRepository = scope.get()
        val oAuth: NewOAuthRepository = scope.get()
        val visitedDao: VisitedDao = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        val accountManager: AccountManager = scope.get()

        // The positional arguments must line up with the ResendRequestOtpEmailViewModel
        // constructor, and any parameter added there needs a matching lookup above.
        return ResendRequestOtpEmailViewModel(account, oAuth, visitedDao, rxSchedulers, rxThread, accountManager)
    }
}
