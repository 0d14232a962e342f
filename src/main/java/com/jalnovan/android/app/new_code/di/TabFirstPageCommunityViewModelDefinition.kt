/*
 * Builds a TabFirstPageCommunityViewModel from a Koin scope by resolving VisitedDao twice, along
 * with the OAuth repository and the two Rx helpers, and passing the five results by name to the
 * constructor. DefinitionParameters are accepted but not read.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_community.TabFirstPageCommunityViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TabFirstPageCommunityViewModelDefinition : (Scope, DefinitionParameters) -> TabFirstPageCommunityViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): TabFirstPageCommunityViewModel {
        val visitedDao = scope.get<VisitedDao>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        // This second lookup of the same type yields the same object as the first only if
        // VisitedDao is bound as a single. Under a factory binding, the ViewModel gets two
        // separate instances.
        val visitedDao2 = scope.get<VisitedDao>()
        val schedulers = scope.get<RxSchedulers>()
        val thread = scope.get<RxThread>()
        return TabFirstPageCommunityViewModel(
                visitedDao = visitedDao,
                newOAuthRepository = newOAuthRepository,
                visitedDao2 = visitedDao2,
                schedulers = schedulers,
                thread = thread
        )
    }
}
