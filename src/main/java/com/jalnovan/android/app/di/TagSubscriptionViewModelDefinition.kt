/*
 * Gives Koin a factory function that builds a TagSubscriptionViewModel, with one shared function
 * object held in the companion.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TagSubscriptionViewModelDefinition : Lambda<TagSubscriptionViewModel>(2),
  Function2<Scope, DefinitionParameters, TagSubscriptionViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters):
      TagSubscriptionViewModel = TagSubscriptionViewModel(scope.get(), scope.get())
  companion object {
    // One instance is enough because the class has no fields and invoke keeps nothing between
    // calls.
    val instance: TagSubscriptionViewModelDefinition =
        TagSubscriptionViewModelDefinition()
  }
}
