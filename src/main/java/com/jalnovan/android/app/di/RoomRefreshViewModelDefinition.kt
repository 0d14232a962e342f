/*
 * Gives Koin a factory function that builds a RoomRefreshViewModel without taking anything from
 * the scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.room.list.RoomRefreshViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RoomRefreshViewModelDefinition : Lambda<RoomRefreshViewModel>(2),
  Function2<Scope, DefinitionParameters, RoomRefreshViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters):
      RoomRefreshViewModel = RoomRefreshViewModel()
  companion object {
    val instance: RoomRefreshViewModelDefinition =
        RoomRefreshViewModelDefinition()
  }
}
