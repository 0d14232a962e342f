/*
 * Shows the identity confirmation "waiting for verification" screen, whose only job is to record
 * analytics and let the user leave. onAttach keeps the host activity, and restoreArguments builds
 * the analytics category and screen names from the fragment arguments; both must run before any
 * click or resume, because those read the lateinit fields. The toolbar back arrow, the bottom back
 * action and the submit button each log a click event with their own label, then call
 * onBackPressedCallBackCanceled on the host activity. A screen view is sent once, on the first
 * resume.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.confirm_identify_not_verify

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_confirm_identify_wait.*
import org.koin.android.ext.android.inject

class ConfirmIdentifyWaitVerifyFragment(
    override val layoutResId: Int = R.layout.fragment_confirm_identify_wait
) : NewBaseFragment(layoutResId),
    AnalyticSingletonInterface, View.OnClickListener {

    /**
     * Stays true until the first onResume sends the screen view, so later resumes of the same
     * instance send nothing.
     */
    private var isInitPageViewFirst = true
    private val analyticsHelper: AnalyticsHelper by inject()
    private lateinit var screen: String
    private lateinit var screenName: String
    private lateinit var referrer: String
    private lateinit var category: String
    /**
     * Set only when the host is a ConfirmIdentifyWaitVerifyActivity; any other host leaves it
     * uninitialized, and the later reads throw UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: ConfirmIdentifyWaitVerifyActivity
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConfirmIdentifyWaitVerifyActivity) {
            mActivity = context
        }
    }

    /**
     * A missing or null extra falls back to a default string. For example, referrer "R", category
     * "C" and a wait string "W" give screen "C/W" and screenName "R/C/W".
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category")
            ?: ResourceUtils.getString(R.string.ga_pageview_identify)
        screen = category + "/" + ResourceUtils.getString(R.string.ga_pageview_wait)
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = this.toolbar
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setTitle(R.string.toolbar_title_confirm_identify)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Logs the top-back label so it can be told apart from the bottom back action in
        // onBackPressed.
        this.toolbar.setNavigationOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_top_back_wait)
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

    override fun setupView() {
        super.setupView()
        initButton()
        initInstances()
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity,
                screenName,
                javaClass.simpleName
            )
            isInitPageViewFirst = false
        }
    }

    private fun initButton() {
        btnSubmit.setOnClickListener(onClickListener)
    }

    /**
     * Same exit path as the toolbar arrow, but it logs the bottom-back label.
     */
    fun onBackPressed() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_bottom_back_wait)
        )
        onBackPressedCallBackCanceled(mActivity)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every event from this screen uses the category taken from the arguments.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(
            category,
            action,
            label
        )
    }

    override fun onClick(v: View?) {
        v?.let {
            // Views are compared by identity, so only btnSubmit is handled and any other view is
            // ignored.
            when (it) {
                btnSubmit -> {
                    onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_ok_wait)
                    )
                    onBackPressedCallBackCanceled(mActivity)
                }
            }
        }
    }

    private fun initInstances() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val onClickListener: View.OnClickListener = this

    companion object {
        @JvmStatic
        fun newInstance(referrer: String, category: String?) =
            ConfirmIdentifyWaitVerifyFragment().apply {
                // A null category is stored as null, so restoreArguments reads null and uses the
                // default identify category.
                Bundle().apply {
                    putString("com.jalnovan.android.intent.extra.referrer", referrer)
                    putString("com.jalnovan.android.intent.extra.category", category)
                    arguments = this
                }
            }
    }
}
