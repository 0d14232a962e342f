/*
 * Supplies a ProfileForumViewModel from one scope-resolved dependency; the definition parameters
 * passed to the lambda stay unused.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.member.forum.ProfileForumViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ProfileForumViewModelDefinition: Scope.(DefinitionParameters) -> ProfileForumViewModel = {
    ProfileForumViewModel(get())
}
