/*
 * Builds the final OkHttp client from the scope's builder and adds a progress-tracking network
 * interceptor.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.progress.ProgressInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OkHttpClientProvider : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        return scope.get<OkHttpClient.Builder>()
            .addNetworkInterceptor(scope.get<ProgressInterceptor>())
            .build()
    }
}
