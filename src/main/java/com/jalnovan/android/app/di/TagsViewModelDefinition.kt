/*
 * Gives Koin a factory function that builds a TagsViewModel from three dependencies resolved in
 * the scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.tag.tags.TagsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TagsViewModelDefinition : Lambda<TagsViewModel>(2),
  Function2<Scope, DefinitionParameters, TagsViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): TagsViewModel =
      TagsViewModel(scope.get(), scope.get(), scope.get())
  companion object {
    val instance: TagsViewModelDefinition =
        TagsViewModelDefinition()
  }
}
