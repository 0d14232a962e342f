/*
 * Builds an AcknowledgeViewModel whenever Koin runs this definition. Each of its six constructor
 * dependencies is looked up by type in the requesting scope and passed in the order the
 * constructor declares.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.viewmodel.AcknowledgeViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed as a function from a scope and its parameters to the view model, which is the shape Koin
 * takes for a definition.
 */
object AcknowledgeViewModelDefinition : Function2<Scope, DefinitionParameters, AcknowledgeViewModel> {
    override fun invoke(module: Scope, params: DefinitionParameters): AcknowledgeViewModel {
        // Lookups pass a null qualifier and null parameters, so only unqualified bindings match,
        // and Koin throws if any of the six types lacks one.
        return AcknowledgeViewModel(
            module.get<AccountRepository>(AccountRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<VisitedDao>(VisitedDao::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null),
            module.get<AccountManager>(AccountManager::class, null, null)
        )
    }
}
