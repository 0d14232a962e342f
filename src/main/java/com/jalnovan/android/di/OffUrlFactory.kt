/*
 * Resolves the absolute path "/off45pt/" against the scope's HttpUrl; HttpUrl.resolve returns null
 * if the result is not a well-formed URL.
 */
package com.jalnovan.android.di

import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OffUrlFactory : (Scope, DefinitionParameters) -> HttpUrl? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl? {
        return scope.get<HttpUrl>().resolve("/off45pt/")
    }
}
