/*
 * Creates the client registered as AUTH_CLIENT by calling build() on the OkHttpClient.Builder that
 * Koin resolves, so every setting comes from that builder's definition.
 */
package com.jalnovan.android.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OkHttpClientDefinition : ((Scope, DefinitionParameters) -> OkHttpClient) {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        return scope.get<OkHttpClient.Builder>()
            .build()
    }
}
