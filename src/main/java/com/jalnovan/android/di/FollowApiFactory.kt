package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.FollowApi
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for [com.jalnovan.android.data.source.api.FollowApi]
 */
object FollowApiFactory : (Scope, DefinitionParameters) -> FollowApi {
    /**
     * The client is chosen by the RESOURCE_CLIENT qualifier and the URL by FOLLOW_URL; the last
     * three are resolved by type alone, in FollowApi's constructor order.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            p1.get<OkHttpClient>(RESOURCE_CLIENT, null).run {
                FollowApi(
                        this,
                        p1.get(FOLLOW_URL, null),
                        p1.get(null, null),
                        p1.get(null, null),
                        p1.get(null, null)
                )
            }
}
