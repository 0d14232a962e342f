/*
 * Gives Koin a factory function that builds a TagForumViewModel from three dependencies resolved
 * in the scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.tag.forum.TagForumViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TagForumViewModelDefinition : Lambda<TagForumViewModel>(2),
  Function2<Scope, DefinitionParameters, TagForumViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): TagForumViewModel =
      TagForumViewModel(scope.get(), scope.get(), scope.get())
  companion object {
    val instance: TagForumViewModelDefinition =
        TagForumViewModelDefinition()
  }
}
