/*
 * Gives Koin a factory function that builds a RoomListViewModel from two dependencies held in the
 * scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.room.list.RoomListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RoomListViewModelDefinition : Lambda<RoomListViewModel>(2),
  Function2<Scope, DefinitionParameters, RoomListViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): RoomListViewModel =
      RoomListViewModel(scope.get(), scope.get())
  companion object {
    val instance: RoomListViewModelDefinition =
        RoomListViewModelDefinition()
  }
}
