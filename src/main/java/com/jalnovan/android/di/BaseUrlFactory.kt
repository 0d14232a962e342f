/*
 * Chooses one of three fixed server addresses from the stored environment setting, passes it
 * through ServerEnvironment.rebase and parses the result into an HttpUrl.
 */
package com.jalnovan.android.di

import com.jalnovan.android.manager.setting.AppPreferencesImpl
import com.jalnovan.android.setting.ServerEnvironment
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseUrlFactory : (Scope, DefinitionParameters) -> HttpUrl? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl? {
        // Read through a static accessor rather than the scope, so no AppPreferencesImpl instance
        // has to be resolved first.
        val serverEnvironment = AppPreferencesImpl.getServerEnvironment()
        // 1 selects the development server, 2 the staging server, any other value production
        val baseUrl = when(serverEnvironment) {
            1 -> {
                "http://service.dev-forum.example/"
            }
            2 -> {
                "https://service-stg.forum.example/"
            }
            else -> {
                "https://service.forum.example/"
            }
        }
        // toHttpUrlOrNull returns null instead of throwing when the rebased string is not a valid
        // http or https URL, hence the nullable result.
        return ServerEnvironment.rebase(baseUrl).toHttpUrlOrNull()
    }
}
