/*
 * Builds TagSubscriptionApi on the same RESOURCE_CLIENT client and RESOURCE_URL address as
 * ResourceApi, with three more arguments resolved by type. As a single in dataModule, one instance
 * is shared.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.TagSubscriptionApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TagSubscriptionApiDefinition : ((Scope, DefinitionParameters) -> TagSubscriptionApi) {
    override fun invoke(scope: Scope, params: DefinitionParameters): TagSubscriptionApi {
        return TagSubscriptionApi(
            scope.get(RESOURCE_CLIENT),
            scope.get(RESOURCE_URL),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
