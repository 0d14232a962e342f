/*
 * Gives Koin a factory function, shared through the companion instance, that builds a
 * RoomEditingViewModel.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.room.list.RoomEditingViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RoomEditingViewModelDefinition : Lambda<RoomEditingViewModel>(2),
  Function2<Scope, DefinitionParameters, RoomEditingViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): RoomEditingViewModel =
      RoomEditingViewModel(scope.get(), scope.get())
  companion object {
    val instance: RoomEditingViewModelDefinition =
        RoomEditingViewModelDefinition()
  }
}
