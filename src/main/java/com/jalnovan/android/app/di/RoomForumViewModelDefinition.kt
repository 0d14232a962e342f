/*
 * Gives Koin a factory function that creates a RoomForumViewModel each time the function is
 * called.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.room.forum.RoomForumViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RoomForumViewModelDefinition : Lambda<RoomForumViewModel>(2),
  Function2<Scope, DefinitionParameters, RoomForumViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): RoomForumViewModel =
      RoomForumViewModel(scope.get())
  companion object {
    val instance: RoomForumViewModelDefinition =
        RoomForumViewModelDefinition()
  }
}
