/*
 * Gives Koin a two-argument factory function that builds an AddFollowTagViewModel from the current
 * scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.addfollowtag.AddFollowTagViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AddFollowTagViewModelDefinition : Lambda<AddFollowTagViewModel>(2),
  Function2<Scope, DefinitionParameters, AddFollowTagViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): AddFollowTagViewModel
      = AddFollowTagViewModel(scope.get(), scope.get(), scope.get(), scope.get())
  companion object {
    val instance: AddFollowTagViewModelDefinition =
        AddFollowTagViewModelDefinition()
  }
}
