/*
 * Koin factory for TagFollowViewModel: it takes TagRepository and RxThread from the scope and
 * passes them by position to the constructor, ignoring injection parameters.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.ui.addfollowtag.fragment.TagFollowViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TagFollowViewModelDefinition : Function2<Scope, DefinitionParameters, TagFollowViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): TagFollowViewModel {

        val tagRepository = scope.get<TagRepository>()
        val rxThread = scope.get<RxThread>()

        // Keep the arguments in constructor order: repository first, then threading.
        return TagFollowViewModel(
            tagRepository,
            rxThread
        )
    }
}
