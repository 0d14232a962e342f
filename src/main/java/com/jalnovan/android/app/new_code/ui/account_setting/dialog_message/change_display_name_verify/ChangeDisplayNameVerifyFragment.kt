/*
 * Fragment that offers a submit button, which opens an identification page in a browser, and a
 * cancel button, which leaves the screen. It also logs analytics screen views and click events
 * under one category. restoreArguments must run before onResume and before any click, because it
 * fills the lateinit referrer, category and screenName that those paths read. mActivity is set in
 * onAttach, and every navigation callback and dialog depends on it. Back presses, the toolbar
 * arrow and cancel all choose between two exit callbacks according to whether the browser was
 * opened, and a result for request 1020 always exits through onBackPressedCallBack.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_verify

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.helper.CustomBrowserActivityHelper
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.utils.WebViewUtils
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject

/**
 * The layout id can be overridden through the constructor, but newInstance always uses the default
 * fragment_change_display_name_verify layout.
 */
class ChangeDisplayNameVerifyFragment(
        @LayoutRes override val layoutResId: Int = R.layout.fragment_change_display_name_verify
) : NewBaseFragment(layoutResId = layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    companion object {
        /**
         * The two extra keys written here are the same ones restoreArguments reads, so a null
         * category is stored and later replaced by the screen name.
         */
        fun newInstance(referrer: String, category: String?): ChangeDisplayNameVerifyFragment {
            val bundle = Bundle()
            val fragment = ChangeDisplayNameVerifyFragment()
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens in screeTracking.
     */
    private val analyticsHelper: AnalyticsHelper by inject()

    /**
     * mActivity stays uninitialized if the host is any other activity, and any later read of it
     * then throws.
     */
    private lateinit var mActivity: ChangeDisplayNameVerifyActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity is assigned only when the context is a ChangeDisplayNameVerifyActivity.
        if (context is ChangeDisplayNameVerifyActivity) mActivity = context
    }

    /**
     * isOpenWebView becomes true once submit is tapped and is never reset. After that, every exit
     * path calls onBackPressedCallBack instead of onBackPressedCallBackCanceled.
     */
    private var isOpenWebView: Boolean = false
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing referrer falls back to the default_pageview_referrer string resource.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
                ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        // screen is a property initializer, so it is already set when this runs and can serve as
        // the category fallback.
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: screen
        // screenName joins the referrer and screen with a slash, so referrer "home" and screen "S"
        // give "home/S".
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
        (requireActivity() as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setTitle(R.string.toolbar_title_change_display_name)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // The toolbar arrow logs the top-back label, joined to the page name with "_", then exits
        // exactly as onBackPressed does.
        toolbar.setNavigationOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_top_back) + "_" +
                        ResourceUtils.getString(R.string.ga_pageview_identify))
            if(isOpenWebView) onBackPressedCallBack(mActivity, null)
            else onBackPressedCallBackCanceled(mActivity)

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        AnalyticsHelper.AnalyticsTracker.trackScreen(analyticsHelper, this)
    }

    override fun setupView() {
        super.setupView()
        initButton()
        initAfter()
    }

    private lateinit var referrer: String
    /**
     * ResourceUtils resolves this string when the fragment is constructed, before any arguments
     * are read.
     */
    private val screen: String = ResourceUtils.getString(R.string.ga_pageview_identify)
    private lateinit var category: String
    private lateinit var screenName: String
    /**
     * The flag limits the screenName page view to the first onResume, so returning from the
     * browser does not log it again.
     */
    private var isInitPageViewFirst = true
    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance()
                .setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun initButton() {
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit)
            .setOnClickListener(this)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel)
            .setOnClickListener(this)
    }

    private fun initAfter() {
        // The fragment itself is the lifecycle owner here, so the observer lives until the
        // fragment is destroyed. Each code below changes visibility, logs a screen view, or does
        // both.
        fragmentInitialLoad.observe(this, Observer {
            if (it != null) {
                when (it.code) {
                    -8 -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading), true)
                        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentChangeDisplayNameVerifyLayout), false)
                    }
                    -11 -> {
                        // The -11, -4 and -5 branches only log a screen view and leave visibility
                        // as it was.
                        AnalyticSingleton.getInstance()
                            .setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                    }
                    -4 -> {
                        AnalyticSingleton.getInstance()
                            .setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                    }
                    -14 -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading), false)
                        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentChangeDisplayNameVerifyLayout), true)
                        // The dialog shows the error's own message when one exists, otherwise the
                        // no-internet text.
                        showDialog1Button(mActivity, it.error?.message ?: ResourceUtils.getString(R.string.error_message_no_internet), category, ResourceUtils.getString(R.string.ga_no_internet))
                    }
                    -5 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                    }
                    -9 -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading), false)
                        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentChangeDisplayNameVerifyLayout), true)
                        // This branch is the same as -14 except for the fallback text and the
                        // analytics label.
                        showDialog1Button(mActivity, it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong), category, ResourceUtils.getString(R.string.ga_something_wrong))
                    }
                    -6 -> {
                    }
                    else -> {
                        // Any other code, including -6 being excluded, just reveals the content
                        // and hides the loader.
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading), false)
                        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.parentChangeDisplayNameVerifyLayout), true)
                    }
                }
            }
        })
    }

    /**
     * The bottom-back label is joined to the page name with an empty string, unlike the toolbar's
     * "_".
     */
    fun onBackPressed() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_bottom_back) + "" +
                    ResourceUtils.getString(R.string.ga_pageview_identify))
        if(isOpenWebView) onBackPressedCallBack(mActivity, null)
        else onBackPressedCallBackCanceled(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1020 is the request code that onClick passes to launchUrlCallback, so returning from
        // that browser launch always leaves the screen.
        if (requestCode == 1020) {
            onBackPressedCallBack(mActivity, null)
        }
    }

    override fun onEventClick(action: String, label: String) {
        // category is read here, so every event needs restoreArguments to have run first.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view) {
                // The clicked view is matched by looking each button up again. If the fragment's
                // view is null, neither branch matches and the click does nothing.
                this.view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit) -> {
                    onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(
                            R.string.ga_pageview_identify
                        )
                    )
                    // The flag is set before the launch, so a later cancel or back press takes the
                    // non-canceled exit even if the page was never completed.
                    isOpenWebView = true
                    val customBrowserActivityHelper = CustomBrowserActivityHelper(mActivity, lifecycle)
                    // WebViewUtils.getFullURL turns the relative identification path into the full
                    // address that is parsed here.
                    val url = Uri.parse(WebViewUtils.getFullURL("/settings/identification/id_card"))
                    customBrowserActivityHelper.launchUrlCallback(url, mActivity, 1020)
                }
                this.view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel) -> {
                    onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(
                            R.string.label_pre_cancel
                        ) + ResourceUtils.getString(R.string.ga_pageview_identify)
                    )

                    // Cancel follows the same exit rule as both back paths, after logging the
                    // label_pre_cancel label.
                    if(isOpenWebView) onBackPressedCallBack(mActivity, null)
                    else onBackPressedCallBackCanceled(mActivity)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
