/*
 * Builds the ResourceApi from the RESOURCE_CLIENT client and the RESOURCE_URL address, both looked
 * up by qualifier. Koin resolves the other four arguments by the constructor's parameter types.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.ResourceApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResourceApiDefinition : ((Scope, DefinitionParameters) -> ResourceApi) {
    override fun invoke(scope: Scope, params: DefinitionParameters): ResourceApi {
        return ResourceApi(
            scope.get(RESOURCE_CLIENT),
            scope.get(RESOURCE_URL),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
