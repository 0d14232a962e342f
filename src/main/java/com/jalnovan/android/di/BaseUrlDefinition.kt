package com.jalnovan.android.di

import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BaseUrlDefinition : ((Scope, DefinitionParameters) -> HttpUrl?) {
    override fun invoke(scope: Scope, params: DefinitionParameters): HttpUrl? {
        // A leading slash replaces the whole path; resolve may return null, hence HttpUrl?.
        return HttpUrl.parse("http://api.staging.example/")!!
            .resolve("/oauth2/")
    }
}
