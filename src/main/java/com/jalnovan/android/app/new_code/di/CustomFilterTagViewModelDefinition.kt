/*
 * Builds a CustomFilterTagViewModel from five bindings in a Koin scope: a custom tag repository,
 * the OAuth repository, an Authenticator and the two Rx helpers. The object's type matches a Koin
 * definition function, and the DefinitionParameters argument is never read.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.view_model.CustomFilterTagViewModel
import com.jalnovan.android.data.source.api.Authenticator
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CustomFilterTagViewModelDefinition : (Scope, DefinitionParameters) -> CustomFilterTagViewModel {
    override fun invoke(scope: Scope, definition: DefinitionParameters): CustomFilterTagViewModel {
        // Each scope.get throws if the scope has no binding for that type, so a missing binding
        // fails here before the ViewModel exists.
        val customFilterTagRepository = scope.get<CustomFilterTagRepository>()
        val newOAuthRepository = scope.get<NewOAuthRepository>()
        val authenticator = scope.get<Authenticator>()
        val rxSchedulers = scope.get<RxSchedulers>()
        val rxThread = scope.get<RxThread>()
        return CustomFilterTagViewModel(
                customFilterTagRepository = customFilterTagRepository,
                newOAuthRepository = newOAuthRepository,
                authenticator = authenticator,
                rxSchedulers = rxSchedulers,
                rxThread = rxThread
        )
    }
}
