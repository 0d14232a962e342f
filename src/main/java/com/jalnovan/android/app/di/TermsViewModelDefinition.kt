/*
 * Gives Koin a factory function that builds a TermsViewModel from two dependencies resolved in the
 * scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.terms.TermsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TermsViewModelDefinition : Lambda<TermsViewModel>(2),
  Function2<Scope, DefinitionParameters, TermsViewModel> {
  override fun invoke(scope: Scope, definitionParams: DefinitionParameters): TermsViewModel =
      TermsViewModel(scope.get(), scope.get())
  companion object {
    val instance: TermsViewModelDefinition =
        TermsViewModelDefinition()
  }
}
