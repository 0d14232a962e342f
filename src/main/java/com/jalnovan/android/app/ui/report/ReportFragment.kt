/*
 * Shows the report screen. It inflates the layout through data binding with a custom binding
 * component, hands the view model to the layout, and answers the view model's results with toasts.
 * The view model comes from Koin's sharedViewModel, so it is scoped to the host activity rather
 * than to this fragment. A successful send closes the activity, while a failed one only shows a
 * message.
 */
package com.jalnovan.android.app.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.observer.EventObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReportFragment : BaseFragment() {

    override val layoutResId: Int get() = R.layout.fragment_report

    private lateinit var binding: ViewDataBinding
    /**
     * Passed to inflate so that the layout's binding adapters are called through this component.
     */
    private val dataBindingComponent = ReportFragmentDataBindingComponent(this)
    private val viewModel: ReportViewModel by sharedViewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            layoutResId,
            container,
            false,
            dataBindingComponent
        )
        // Without a lifecycle owner, LiveData used in the layout would not update the views.
        binding.setLifecycleOwner(this)
        // binding variable id of the layout's view model
        binding.setVariable(1, viewModel)
        return binding.root
    }

    override fun setupView() {
        super.setupView()
        // A form that could not be fetched is told, since the report can't be filled in without it.
        viewModel.reportForm.observe(this, Observer {
            if (it.isError) {
                Toast.makeText(context?.applicationContext, getString(R.string.txt_toast_something_wrong), Toast.LENGTH_SHORT).show()
            }
        })
        // The value is true when the report was sent.
        viewModel.sentReportResult.observe(this, EventObserver {
            Toast.makeText(
                context?.applicationContext,
                if (it) getString(R.string.report_send_successful) else getString(R.string.report_send_failed),
                Toast.LENGTH_SHORT
            ).show()

            if (it) {
                // Only a successful send closes the screen, so after a failure the user stays on
                // the filled form.
                activity?.finish()
            }
        })
    }

    companion object {
        fun newInstance() = ReportFragment()
    }

}
