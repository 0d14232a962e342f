/*
 * Koin definition for NewTopicViewModel that fetches its repositories, signKey and Rx scheduling
 * helpers from the scope by type.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.ui.topic.view_model.NewTopicViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class NewTopicViewModelDefinition : Function2<Scope, DefinitionParameters, NewTopicViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): NewTopicViewModel {
        // signKey is resolved like any other dependency, so its type must be bound in a loaded
        // module.
        return NewTopicViewModel(
                newTopicRepository = p1.get(),
                newOAuthRepository = p1.get(),
                signKey = p1.get(),
                schedulers = p1.get(),
                thread = p1.get()
        )
    }
}
