/*
 * Shows a screen where the user confirms cancelling a pending email registration request, in
 * either "set" or "change" mode. newInstance packs the mode, referrer and category into arguments,
 * which restoreArguments turns into the fields used for titles, text and analytics. Pressing
 * submit starts the view model request: loading and error states arrive on fragmentInitialLoad,
 * and the final outcome arrives on the view model's result LiveData. A successful result finishes
 * the host activity with RESULT_OK. Every back or cancel path first logs an analytics click and
 * then calls onBackPressedCallBackCanceled. Most steps use mActivity, so the host must be a
 * RegisterEmailCancelActivity.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_cancel

import debug.log.DebugLog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.CancelRequestEmailViewModel
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click listener and analytics interface. onClick, onEventClick and
 * screeTracking carry that role.
 */
class RegisterEmailCancelFragment(
    override val layoutResId: Int = R.layout.fragment_register_email_cancel
) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Koin creates the view model scoped to this fragment, so it is kept across configuration
     * changes while the fragment lives.
     */
    private val cancelRequestEmailViewModel: CancelRequestEmailViewModel by viewModel()
    private val analyticsHelper: AnalyticsHelper by inject()

    companion object {
        // The keys written here must match the ones read in restoreArguments. A null category is
        // stored as null and later falls back to screen.
        fun newInstance(referrer: String, category: String?, mode: String): RegisterEmailCancelFragment {
            val args = Bundle()
            val fragment = RegisterEmailCancelFragment()
            args.putString("EXTRA_REGISTER_EMAIL_MODE", mode)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            args.putString("com.jalnovan.android.intent.extra.category", category)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in onAttach when the host is a RegisterEmailCancelActivity. With any other host,
     * the first use (onResume, dialogs, finishing) throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: RegisterEmailCancelActivity
    private lateinit var referrer: String
    private lateinit var screenName: String
    private lateinit var category: String

    /**
     * Self references, so the click listener and analytics interface can be passed where a typed
     * value is expected.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val onClickListener: View.OnClickListener = this
    /**
     * Resolved once, when the instance is constructed. It serves as the default category and as
     * the second half of screenName.
     */
    private val screen: String = ResourceUtils.getString(R.string.ga_pageview_cancel_request_email)
    /**
     * Makes the page view fire on the first onResume only. Coming back to this screen later does
     * not log it again, unless a new fragment instance is created.
     */
    private var isInitPageViewFirst = true
    /**
     * Stays null if the argument is missing. In that case no branch in setupToolbar or
     * setupMessageNote runs, so the title and note keep their layout defaults.
     */
    private var mode: String? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterEmailCancelActivity) {
            this.mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        mode = args.getString("EXTRA_REGISTER_EMAIL_MODE")
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: screen
        // For example, referrer "home" and screen "cancel" give "home/cancel".
        screenName = "${referrer}/${screen}"
    }

    override fun setupToolbar() {
        // The toolbar becomes the activity's support action bar only when the host is an
        // AppCompatActivity. Otherwise the safe calls skip the title and up button.
        setHasOptionsMenu(true)

        requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar).also { toolbar ->
            val activity = requireActivity() as? AppCompatActivity
            activity?.setSupportActionBar(toolbar)
            val actionBar = activity?.supportActionBar
            actionBar?.apply {
                // A mode other than "set" or "change" leaves the current action bar title
                // unchanged.
                when (mode) {
                    "set" ->{
                       setTitle(R.string.toolbar_title_cancel_register_email)
                    }"change" ->{
                        setTitle(R.string.toolbar_title_cancel_register_email_change)
                    }
                }
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // The toolbar's up arrow logs its own "top back" label. This keeps it separate from the
        // bottom back path in onBackPressed.
        requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar).setNavigationOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_top_back_cancel_request_email)
            )
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    /**
     * The result observer, then the button listeners, then the load-state observer are wired up
     * before the note text is filled in. All of this uses requireView, so it needs the view to
     * exist.
     */
    override fun setupView() {
        super.setupView()

        initResultData()
        initButton()
        initAfter()
        setSectionMessageNote()
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            // Uses screenName (referrer/screen), not the category, as the screen view name.
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun initButton() {
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel).setOnClickListener(onClickListener)
    }

    private fun initAfter() {
        // Each load-state code decides between the loading overlay and the content layout. -14 and
        // -9 reveal the content and show a one-button dialog with the error message, or a default
        // one. -8 shows the loader and hides the content. -6 leaves both as they are. -5, -4 and
        // -11 only log a screen view and leave the layout unchanged. Any other code reveals the
        // content.
        fragmentInitialLoad.observe(this, Observer { networkState ->
            networkState?.let {
                when (it.code) {
                    -14 -> {
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).apply {
                            setVisible(false)
                        }
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentRegisterEmailCancelLayout).apply {
                            setVisible(true)
                        }
                        // The dialog's text is the error message when present, otherwise the
                        // default text. The category and label go along for its analytics.
                        showDialog1Button(
                            mActivity,
                            it.error?.message ?: ResourceUtils.getString(R.string.error_message_no_internet),
                            category,
                            ResourceUtils.getString(R.string.ga_no_internet)
                        )
                    }
                    -9 -> {
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).apply {
                            setVisible(false)
                        }
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentRegisterEmailCancelLayout).apply {
                            setVisible(true)
                        }
                        showDialog1Button(
                            mActivity,
                            it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                            category,
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                    -8 -> {
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).apply {
                            setVisible(true)
                        }
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentRegisterEmailCancelLayout).apply {
                            setVisible(false)
                        }
                    }
                    -6 -> {
                        // this state leaves the layout as it is
                    }
                    -5 -> {
                        // Only analytics is sent here. The loading overlay stays in whatever state
                        // the previous code left it.
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            javaClass.simpleName
                        )
                    }
                    -4 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            javaClass.simpleName
                        )
                    }
                    -11 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            javaClass.simpleName
                        )
                    }
                    else -> {
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).apply {
                            setVisible(false)
                        }
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentRegisterEmailCancelLayout).apply {
                            setVisible(true)
                        }
                    }
                }
            }

        })
    }

    private fun setSectionMessageNote(){
        // Picks the explanatory note to match the mode. Any other mode leaves the text view
        // untouched.
        when(mode){
            "set" -> {
                requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvMessageNote).also { textView ->
                    textView.text = ResourceUtils.getString(R.string.txt_register_email_cancel_message_note)
                }
            }
            "change" -> {
                requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvMessageNote).also { textView ->
                    textView.text = ResourceUtils.getString(R.string.txt_register_email_cancel_message_note_change)
                }
            }
        }
    }

    /**
     * Only the success path uses this. The host receives RESULT_OK with a fixed extra pair, and
     * then the activity finishes.
     */
    private fun onBackPressedCallBack(){
        Intent().also{ intent ->
            intent.putExtra("KEY_RETURN_REGISTER_EMAIL_CANCEL", "KEY_RETURN_TYPE_REGISTER_EMAIL_CANCEL_SUCCESS")
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }
    }

    /**
     * Public, so the host activity can send its system back press here. It logs the "bottom back"
     * label, unlike the toolbar arrow.
     */
    fun onBackPressed() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_bottom_back_cancel_request_email)
        )
        onBackPressedCallBackCanceled(mActivity)
    }

    /**
     * Hands over the fragment's own network-state and initial-load LiveData, so the view model
     * reports progress straight into the observer set up in initAfter.
     */
    private fun getCancelRequestEmail() {
        cancelRequestEmailViewModel.getCancelRequestEmail(
            fragmentNetworkState = fragmentNetworkState,
            fragmentInitialLoad = fragmentInitialLoad,
            isNecessary = true,
            isShowProgress = true,
            isLast = true
        )
    }

    private fun initResultData() {
        // A successful result logs its data, if any, and then finishes the activity via
        // onBackPressedCallBack. A failed result shows a warning with its message, or a default
        // text. A null result shows the same default warning.
        cancelRequestEmailViewModel.getResultCancelRequestEmailModel().observe(this, Observer { result ->
            result?.let {
                if (it.isSuccess) {
                    it.data?.let { data ->
                        DebugLog.log(data)
                    }

                    onBackPressedCallBack()
                } else {
                    showWarningMessage(mActivity,
                        errorMessage = it.message ?: ResourceUtils.getString(R.string.txt_something_wrong)
                        ,category = category,
                        label = ResourceUtils.getString(R.string.ga_something_wrong)
                    )
                }
            } ?: kotlin.run {
                showWarningMessage(mActivity,
                    errorMessage = ResourceUtils.getString(R.string.txt_something_wrong)
                    ,category = category,
                    label = ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEventClick(action: String, label: String) {
        // Every click event is filed under the category taken from the arguments, or under screen
        // if that argument was missing.
        AnalyticSingleton.getInstance().setAnalyticEvent(category,action,label)
    }

    /**
     * Compares the clicked view by identity with the two buttons found again in the current view.
     * A click on any other view does nothing.
     */
    override fun onClick(view: View?) {
        view?.let{
            when(it) {
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit) ->{
                    onEventClick(ResourceUtils.getString(R.string.ga_action_click)
                        ,ResourceUtils.getString(R.string.ga_label_confirm_cancel_request_email))
                    // The request is started here only. Its outcome comes back through the
                    // observers registered in setupView.
                    getCancelRequestEmail()
                }
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel) ->{
                    onEventClick(ResourceUtils.getString(R.string.ga_action_click)
                        ,ResourceUtils.getString(R.string.ga_label_cancel_cancel_request_email))
                    // The cancel button leaves without sending a request, the same way as the back
                    // paths.
                    onBackPressedCallBackCanceled(mActivity)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
