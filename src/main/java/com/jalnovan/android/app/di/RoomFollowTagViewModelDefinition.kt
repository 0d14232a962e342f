/*
 * Creates a RoomFollowTagViewModel for Koin from a RoomRepository and an RxThread looked up in the
 * scope; the injection parameters are ignored.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.repository.RoomRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.ui.addfollowtag.fragment.RoomFollowTagViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RoomFollowTagViewModelDefinition : Function2<Scope, DefinitionParameters, RoomFollowTagViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): RoomFollowTagViewModel {

        // Both lookups run on every invocation, so each new view model receives whatever the scope
        // resolves at that moment.
        val roomRepository = scope.get<RoomRepository>()
        val rxThread = scope.get<RxThread>()

        return RoomFollowTagViewModel(
            roomRepository,
            rxThread
        )
    }
}
