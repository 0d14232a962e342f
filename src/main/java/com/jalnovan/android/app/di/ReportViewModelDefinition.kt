/*
 * Builds a ReportViewModel from two dependencies, each resolved by type from the Koin scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.report.ReportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ReportViewModelDefinition: Scope.(DefinitionParameters) -> ReportViewModel = {
    ReportViewModel(get(), get())
}
