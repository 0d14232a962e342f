/*
 * Shows a screen that asks the user to confirm cancelling a pending display-name change, and
 * reports the outcome to the hosting activity. newInstance stores a referrer and category in the
 * arguments, and restoreArguments reads them back to build the analytics screen name. setupView
 * registers the result observer, the two button listeners and the network-state observer, so
 * nothing the submit button starts can arrive before someone is listening. Tapping submit asks
 * CancelRequestNickNameViewModel to run the request, passing this fragment's own state LiveData so
 * loading and error states reach observeViewState. A successful result sends a success key back
 * through the base class, while a failure shows a warning and keeps the screen open.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_cancel

import debug.log.DebugLog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_nickname.ResultCancelRequestNickNameModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.CancelRequestNickNameViewModel
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Expects to be hosted by ChangeDisplayNameCancelActivity, which gets the results and back
 * navigation, and inflates fragment_change_display_name_cancel unless another layout is passed.
 */
class ChangeDisplayNameCancelFragment constructor(

    @LayoutRes
    override val layoutResId :Int = R.layout.fragment_change_display_name_cancel

) :NewBaseFragment(layoutResId),View.OnClickListener,
    AnalyticSingletonInterface {

    /**
     * Set only in onAttach when the context is ChangeDisplayNameCancelActivity; under any other
     * host it stays unset, and the first dialog, analytics or back call that reads it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: ChangeDisplayNameCancelActivity
    /**
     * screenName, referrer and category are set only by restoreArguments, so anything that reads
     * them needs that call to have run first.
     */
    private lateinit var screenName: String
    private lateinit var referrer:String
    private lateinit var category:String
    private val cancelRequestNickNameViewModel: CancelRequestNickNameViewModel by viewModel()
    private val analyticsHelper:AnalyticsHelper by inject()
    /**
     * Both self references send clicks and analytics through this class's own onClick and
     * onEventClick implementations.
     */
    private val mAnalyticSingletonInterface: AnalyticSingletonInterface = this
    private val mOnClickListener:View.OnClickListener = this
    /**
     * Resolved once, when the fragment is constructed, and used both as the fallback category and
     * as the suffix of every event label.
     */
    private val screen:String = ResourceUtils.getString(R.string.ga_pageview_cancel_request_nickname)
    /**
     * Makes onResume report the page view once per fragment instance rather than on every return
     * to the foreground.
     */
    private var mInitPageViewFirst = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangeDisplayNameCancelActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)

        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        // A null category, which newInstance allows, falls back to the screen string, so event
        // calls always get a category.
        category = args.getString("com.jalnovan.android.intent.extra.category")
            ?: screen
        // For example, referrer "settings" gives a screenName of "settings/" followed by the
        // screen string.
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val mToolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        val fragmentActivity: FragmentActivity = requireActivity()
        // Only an AppCompatActivity can take the toolbar as its support action bar; under another
        // activity the title and up arrow are skipped, but the navigation listener below is still
        // attached.
        val appCompatActivity = if (fragmentActivity is AppCompatActivity) fragmentActivity else null
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(mToolbar)
            val actionBar: ActionBar? = appCompatActivity.supportActionBar
            if (actionBar != null) {
                actionBar.setTitle(R.string.toolbar_title_change_display_name_cancel)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }

        // The top back arrow logs a label joined with an underscore, "<top back label>_<screen>",
        // and then leaves through the cancel path rather than the success path.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mAnalyticSingletonInterface.onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                "${ResourceUtils.getString(R.string.ga_label_top_back)}_${screen}"
            )
                this.onBackPressedCallBackCanceled(mActivity)
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {

        // Registers this fragment with the injected analytics helper, which it can do because the
        // fragment implements AnalyticSingletonInterface.
        analyticsHelper.registerComponent(this)
    }

    override fun setupView() {
        super.setupView()
        initResultData()
        initButton()
        observeViewState()
    }

    override fun onResume() {
        super.onResume()
        // Uses mActivity, so the page view is sent only if onAttach saw the expected activity
        // type.
        if (mInitPageViewFirst) {
            AnalyticSingleton.getInstance()
                .setAnalyticScreenView(
                    mActivity,
                    screenName,
                    javaClass.simpleName
                )
            mInitPageViewFirst = false
        }
    }

    private fun initButton(){

        val btnSubmit = requireView().findViewById<VectorCompatButton>(R.id.btnSubmit)
        val btnCancel = requireView().findViewById<VectorCompatButton>(R.id.btnCancel)

        btnSubmit.setOnClickListener(mOnClickListener)
        btnCancel.setOnClickListener(mOnClickListener)

    }

    private fun observeViewState() {

        // Status -8 shows the loading overlay and hides the content. Statuses -9 and -14 bring the
        // content back and show a one-button dialog with the error text or a default message.
        // Statuses -11, -5 and -4 only log an analytics screen view, -6 does nothing, and any
        // other status just brings the content back.
        fragmentInitialLoad.observe(this, Observer<NetworkState?> {
            it?.let {
                when (it.status) {
                    -8 -> {
                        requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading).setVisible(true)
                        requireView().findViewById<LinearLayout>(R.id.parentChangeDisplayNameCancelLayout).setVisible(false)
                    }
                    -9 -> {

                        requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.parentChangeDisplayNameCancelLayout).setVisible(true)

                        showDialog1Button(
                            mActivity,
                            it.error?.message
                                ?: ResourceUtils.getString(R.string.txt_something_wrong),
                            category,
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        )

                    }
                    -14 -> {

                        requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.parentChangeDisplayNameCancelLayout).setVisible(true)

                        showDialog1Button(
                            mActivity,
                            it.error?.message ?: ResourceUtils.getString(R.string.error_message_no_internet)
                            , category,
                            ResourceUtils.getString(R.string.ga_no_internet)
                        )
                    }
                    -6 -> {
                        // nothing to update for this state
                    }
                    -11 -> {
                        // These analytics-only branches leave the overlay and content visibility
                        // as the previous state left them.
                        AnalyticSingleton.getInstance()
                            .setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_no_data),
                                javaClass.simpleName
                            )
                    }
                    -5 -> {
                        AnalyticSingleton.getInstance()
                            .setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_something_wrong),
                                javaClass.simpleName
                            )
                    }
                    -4 -> {
                        AnalyticSingleton.getInstance()
                            .setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_no_internet),
                                javaClass.simpleName
                            )
                    }
                    else -> {
                        // Any status not listed above, including a finished load, brings the
                        // content back, so the overlay never stays up after an unlisted state.
                        requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.parentChangeDisplayNameCancelLayout).setVisible(true)
                    }
                }
            }
        })

    }

    private fun onBackPressedCallBack() {
        // The key and value sent back tell the activity that the cancellation succeeded, which is
        // how it tells this path apart from onBackPressedCallBackCanceled.
        val bundleParam = HashMap<String, Any>()
        bundleParam["KEY_RETURN_CHANGE_DISPLAY_NAME_CANCEL"] =
            "KEY_RETURN_TYPE_CHANGE_DISPLAY_NAME_CANCEL_SUCCESS"
        onBackPressedCallBack(mActivity, bundleParam)
    }

    /**
     * Public so the hosting activity can route the system back press here. Its label is "<bottom
     * back label><screen>", concatenated with no separator.
     */
    fun onBackPressed() {
        mAnalyticSingletonInterface.onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            "${ResourceUtils.getString(R.string.ga_label_bottom_back)}${screen}"
        )
        this.onBackPressedCallBackCanceled(mActivity)
    }

    private fun getCancelRequestNickName() {
        // Reuses the fragment's network-state and initial-load LiveData, which is what drives the
        // loading overlay and the error dialogs in observeViewState.
        cancelRequestNickNameViewModel.getCancelRequestNickName(
            fragmentNetworkState,
            fragmentInitialLoad,
            isNecessary = true,
            isShowProgress = true,
            isLast = true
        )
    }

    private fun initResultData(){
        cancelRequestNickNameViewModel.resultCancelRequestNickNameModel.observe(this,object :Observer<ResultCancelRequestNickNameModel>{
            // A null result is handled the same as an unsuccessful one, using the generic
            // something-wrong message and analytics type.
            override fun onChanged(result: ResultCancelRequestNickNameModel?) {
                if (result != null){
                    if (result.isSuccess){
                        val data  = result.data
                        if (data != null){
                            // The returned data is only logged; the success path returns to the
                            // caller even when data is null.
                            DebugLog.log(data)
                        }
                        onBackPressedCallBack()
                    }else{
                        // Prefers the server's message and analytics warning type and falls back
                        // to the generic strings when either is null; the screen stays open so the
                        // user can try again.
                        showWarningMessage(
                            mActivity,
                            null,
                            result.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                            category,
                            result.gAWarningType ?: ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                }else{
                    showWarningMessage(
                        mActivity,
                        null,
                        ResourceUtils.getString(R.string.txt_something_wrong),
                        category,
                        ResourceUtils.getString(R.string.ga_something_wrong)
                    )
                }
            }
        })
    }

    override fun onEventClick(action: String, label: String) {
        // Every click event from this screen is filed under category, the passed category or the
        // screen string.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    /**
     * Compares the clicked view with each button looked up again from the root view; any other
     * view, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        view?.let {
            when(it){
                requireView().findViewById<VectorCompatButton>(R.id.btnSubmit)->{
                    mAnalyticSingletonInterface.onEventClick(ResourceUtils.getString(R.string.ga_action_click),
                        "${ResourceUtils.getString(R.string.label_pre_confirm)}${screen}")
                    getCancelRequestNickName()
                }

                requireView().findViewById<VectorCompatButton>(R.id.btnCancel)->{
                    mAnalyticSingletonInterface.onEventClick(ResourceUtils.getString(R.string.ga_action_click),
                        "${ResourceUtils.getString(R.string.label_pre_cancel)}${screen}")
                    // Cancel leaves without sending the request, taking the same canceled path as
                    // both back actions.
                    this.onBackPressedCallBackCanceled(mActivity)
                }

            }
        }
    }

    companion object {
        /**
         * Builds the fragment with its arguments set before it is attached; the key strings must
         * match the ones restoreArguments reads.
         */
        fun newInstance(
            referrer: String,
            category: String?
        ): ChangeDisplayNameCancelFragment {
            val bundle = Bundle()
            val mFragment = ChangeDisplayNameCancelFragment()

            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)

            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
