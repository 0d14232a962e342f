package com.jalnovan.android.app.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.ui.newtopic.createtopicdetail.CreateTopicDetailViewModel
import com.jalnovan.android.repository.ApiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves ApiRepository from com.jalnovan.android.repository rather than from the domain repository
 * package used elsewhere. Values passed at injection time are ignored.
 */
object CreateTopicDetailViewModelDefinition : Function2<Scope, DefinitionParameters, CreateTopicDetailViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): CreateTopicDetailViewModel {

        val apiRepository = scope.get<ApiRepository>()
        val rxThread = scope.get<RxThread>()
        val accountManager = scope.get<AccountManager>()

        return CreateTopicDetailViewModel(
            apiRepository,
            rxThread,
            accountManager
        )
    }
}
