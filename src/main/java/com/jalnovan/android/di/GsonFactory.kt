/*
 * Returns an unbuilt GsonBuilder with a dedicated adapter for exactly ReportFormData and a type
 * adapter factory from Description.Holder, so callers can add more settings before calling
 * create().
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.model.response.ReportFormData
import com.jalnovan.android.data.model.shared.Description
import com.google.gson.GsonBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GsonFactory : (Scope, DefinitionParameters) -> GsonBuilder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GsonBuilder {
        return GsonBuilder()
            .registerTypeAdapter(ReportFormData::class.java, ReportFormData.ReportFromAdapter())
            .registerTypeAdapterFactory(Description.Holder.typeAdapterFactory())
    }
}
