/*
 * Fills radio groups with the report types and rules from the form data. Each adapter clears the
 * group and then inflates one radio button per item from a shared layout. The adapters are
 * instance methods, so data binding can only call them through an instance supplied by a binding
 * component.
 */
package com.jalnovan.android.app.ui.report

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.BindingAdapter
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.model.response.ReportFormData
import com.jalnovan.androidx.extensions.inflate

class ReportFragmentBindingAdapters {

    @BindingAdapter("reportTypes")
    fun setReportTypes(view: RadioGroup, types: List<ReportFormData.ReportType>?) {
        // Clearing first stops a rebind from adding buttons twice. A null list leaves the group
        // empty.
        view.removeAllViews()
        types?.forEach {
            val radioButton = createRadioButton(view)
            // With the item id as the view id, the group's checked id is the chosen item's id. For
            // example, a type with id 3 gives a button with id 3.
            radioButton.id = it.id.toInt()
            radioButton.text = it.name
            view.addView(radioButton)
        }
    }

    @BindingAdapter("reportRules")
    fun setReportRules(view: RadioGroup, rules: List<ReportFormData.ReportRule>?) {
        view.removeAllViews()
        rules?.forEach {
            val radioButton = createRadioButton(view)
            radioButton.id = it.id.toInt()
            radioButton.text = it.name
            view.addView(radioButton)
        }
    }

    /**
     * Both adapters use this, so types and rules share one button layout.
     */
    private fun createRadioButton(view: RadioGroup): AppCompatRadioButton {
        return view.inflate(R.layout.view_report_radio_button, false) as AppCompatRadioButton
    }
}
