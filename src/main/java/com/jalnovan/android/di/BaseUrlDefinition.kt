/*
 * Supplies the URL bound to BASE_URL: a fixed staging address passed through
 * ServerEnvironment.rebase, with its path replaced by /oauth2/.
 */
package com.jalnovan.android.di

import com.jalnovan.android.setting.ServerEnvironment
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BaseUrlDefinition : ((Scope, DefinitionParameters) -> HttpUrl?) {
    override fun invoke(scope: Scope, params: DefinitionParameters): HttpUrl? {
        return ServerEnvironment.rebase("https://api.staging.example/").toHttpUrl()
            .resolve("/oauth2/")
    }
}
