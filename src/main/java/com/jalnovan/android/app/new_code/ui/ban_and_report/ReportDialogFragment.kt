/*
 * Shows a report or ban message inside ReportDialogActivity and lets the user acknowledge it or
 * open the contact page. The model comes from the fragment arguments through restoreArguments.
 * setupView then registers the acknowledge-result observer and the error observer, wires both
 * buttons, and renders the message as HTML. The positive button sends an acknowledge request
 * through AcknowledgeViewModel with the model id. Its result and some load errors come back
 * through LiveData observers, which show a toast and, in most cases, finish the host activity.
 */
package com.jalnovan.android.app.new_code.ui.ban_and_report

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.ReportDialogActivityModel
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.utils.WebViewUtils
import com.jalnovan.android.app.new_code.viewmodel.AcknowledgeViewModel
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A [Fragment] use for showing report or ban data to [ReportDialogActivity]
 */

class ReportDialogFragment(override val layoutResId: Int = R.layout.fragment_report_dialog) : NewBaseFragment(layoutResId),
        View.OnClickListener, AnalyticSingletonInterface {

    companion object {
        @JvmStatic
        fun newInstance(referrer: String, category: String?, reportDialogActivityModel: ReportDialogActivityModel?) = ReportDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_REPORT_DIALOG_ACTIVITY_MODEL", reportDialogActivityModel)
            }
        }
    }

    private val acknowledgeViewModel: AcknowledgeViewModel by viewModel()
    private var reportDialogActivityModel: ReportDialogActivityModel? = null
    /**
     * Assigned only when the host is a ReportDialogActivity. dismissDialog and the negative button
     * read it, so any other host makes those paths throw an uninitialized-property exception.
     */
    private lateinit var mActivity: ReportDialogActivity

    private lateinit var category: String
    private val analyticsHelper: AnalyticsHelper by inject()

    private var isInitPageViewFirst = true

    /**
     * Both fields hold this fragment itself, typed as the interface it implements.
     */
    private val onClickListener: View.OnClickListener = this
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ReportDialogActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)

        // A missing or null extra leaves the model null: no message is rendered, and the positive
        // button simply finishes the activity.
        reportDialogActivityModel = args.getParcelable("EXTRA_REPORT_DIALOG_ACTIVITY_MODEL")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }


    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    override fun setupView() {
        super.setupView()

        // Observers are registered before the buttons are wired, so a result can't arrive before
        // anything is listening for it.
        initResultData()
        initAfter()
        initButton()
        setSectionMessage()

    }

    override fun onResume() {
        super.onResume()

    }

    private fun initButton() {

        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnPositive).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnNegative).setOnClickListener(onClickListener)

    }

    /**
     * Only two codes are handled and others are ignored. -9 shows a toast and closes the dialog,
     * while -14 shows a toast but keeps the dialog open so the user can press the positive button
     * again.
     */
    private fun initAfter() {
        // handle errors and displays them
        fragmentInitialLoad.observe(this, Observer { state ->
            when (state.code) {
                // general error
                -9 -> {
                    LogUtils.showToast(ResourceUtils.getString(R.string.txt_something_wrong))
                    dismissDialog()
                }
                // no internet connection
                -14 -> {
                    LogUtils.showToast(ResourceUtils.getString(R.string.error_message_no_internet))
                }
            }
        })
    }

    private fun setSectionMessage() {
        // Making the view scrollable lets a long message be read within the fixed dialog layout.
        requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvMessage).movementMethod = ScrollingMovementMethod()
        if (reportDialogActivityModel != null && reportDialogActivityModel?.message != null) {
            // From API 24 the flag-taking overload is used; older devices fall back to the
            // single-argument form, which parses the same HTML string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvMessage)?.text = reportDialogActivityModel?.message?.let {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                }
            } else {
                requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvMessage)?.text = reportDialogActivityModel?.message?.let {
                    Html.fromHtml(reportDialogActivityModel?.message
                    )
                }
            }
        }
    }

    override fun setupToolbar() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun dismissDialog() {
        mActivity.finish()

    }

    fun onBackPressed() = Unit

    private fun getAcknowledge(logId: Int) {
        // Passing fragmentInitialLoad lets request errors reach the observer set up in initAfter.
        acknowledgeViewModel.getAcknowledge(fragmentInitialLoad, fragmentNetworkState, logId, true)
    }

    private fun initResultData() {
        // Every emission ends in dismissDialog, whether the result is success, failure or null, so
        // any acknowledge response closes the dialog.
        acknowledgeViewModel.resultAcknowledgeModel.observe(this, Observer { resultAcknowledgeModel ->
            if (resultAcknowledgeModel != null) {
                if (resultAcknowledgeModel.isSuccess) {
                    //true case
                    resultAcknowledgeModel.data?.let {
                        // A success toast appears only when data is non-null; the server message
                        // takes precedence over the local string. For example, isSuccess true with
                        // a null message shows the acknowledge-success text, while isSuccess true
                        // with null data shows no toast but still closes.
                        LogUtils.showToast(resultAcknowledgeModel.message ?: ResourceUtils.getString(R.string.txt_acknowledge_success))
                    }
                } else {
                    //false case
                    LogUtils.showToast(
                        resultAcknowledgeModel.message
                            ?: ResourceUtils.getString(R.string.txt_Acknowledge_fail)
                    )
                }
            } else {
                //null case
                LogUtils.showToast(ResourceUtils.getString(R.string.txt_something_wrong))
            }
            dismissDialog()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?) {

        // A null view is ignored.
        val view = v ?: return

        // The clicked view is matched by equality against the buttons found in the current layout.
        when (view) {
            requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnPositive) -> {
                if (reportDialogActivityModel != null && reportDialogActivityModel?.id != null) {
                    // When an id is present, the dialog stays open until initResultData receives
                    // the response; without an id, it closes at once.
                    getAcknowledge(reportDialogActivityModel?.id!!)
                } else {
                    dismissDialog()
                }
            }

            requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnNegative) -> {
                // Opens the contact path through WebViewUtils with the host activity and leaves
                // the dialog open.
                WebViewUtils.onLinkClick("/about/contact", mActivity)
            }
        }
    }

}
