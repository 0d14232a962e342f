package com.jalnovan.android.di

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.base.BaseConfig
import com.jalnovan.android.data.source.api.Authenticator
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit ApiService, relative to BaseConfig's API URL (already pointed at the configured
 * server), on a client of its own built from the shared timeouts and network monitor. A call
 * refused with 401 gets its Bearer token renewed once by the Authenticator.
 */
object ApiServiceDefinition : ((Scope, DefinitionParameters) -> ApiService) {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiService {
        return Retrofit.Builder()
            .baseUrl(BaseConfig.getApiUrl())
            .client(scope.get<OkHttpClient.Builder>().authenticator(scope.get<Authenticator>()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
