package com.jalnovan.android.di

import com.jalnovan.android.manager.helper.ApiHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for ByteArray of the api key
 */
object ApiHelperBytesFactory : (Scope, DefinitionParameters) -> ByteArray {
    /**
     * The key bytes come from the ApiHelper instance, not from the Koin scope.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            ApiHelper.getInstance().apiKey
}
