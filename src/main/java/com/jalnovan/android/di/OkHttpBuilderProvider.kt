/*
 * Supplies a Koin definition function that creates an OkHttp client builder with 30-second
 * connect, read and write timeouts and a network-monitoring interceptor taken from the scope.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OkHttpBuilderProvider : (Scope, DefinitionParameters) -> OkHttpClient.Builder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient.Builder {
        // Returned unbuilt so OkHttpClientProvider can append its own network interceptor before
        // calling build.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(scope.get<NetworkMonitorInterceptor>())
    }
}
