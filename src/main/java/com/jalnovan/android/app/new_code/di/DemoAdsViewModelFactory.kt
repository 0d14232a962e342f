/*
 * Builds a DemoAdsViewModel for Koin from five scope-resolved dependencies; unlike the account
 * factories, it takes NewAdsRepository and no AccountManager.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.template.ui.ads.DemoAdsViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DemoAdsViewModelFactory : Function2<Scope, DefinitionParameters, DemoAdsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DemoAdsViewModel {
        // Each scope.get resolves by type when invoke runs, so a missing definition makes this
        // call fail; parameters go unused.
        return DemoAdsViewModel(
            scope.get<NewAdsRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<VisitedDao>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
        )
    }
}
