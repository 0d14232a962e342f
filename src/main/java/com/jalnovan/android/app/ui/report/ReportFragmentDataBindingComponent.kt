package com.jalnovan.android.app.ui.report

import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment

/**
 * The binding component the report form is inflated with: it hands the form's bindings the
 * [ReportFragmentBindingAdapters] that fill the type and reason radio groups.
 */
class ReportFragmentDataBindingComponent(val fragment: Fragment) : DataBindingComponent {

    private val adapters = ReportFragmentBindingAdapters()

    override fun getReportFragmentBindingAdapters(): ReportFragmentBindingAdapters = adapters
}
