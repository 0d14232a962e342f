/*
 * Shows the screen confirming that an email was registered or changed. It reads mode, message,
 * referrer and category from its arguments, titles the toolbar by mode, shows the message and logs
 * one screen view plus click events. restoreArguments must run before setupToolbar, onResume or
 * any click, since these read mode, screenName and category. All three exits (toolbar arrow,
 * onBackPressed, submit button) log a click with their own label. Each then passes the same result
 * map to onBackPressedCallBack with the host activity.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_success

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import java.util.HashMap

class
RegisterEmailSuccessFragment(
    override val layoutResId: Int = R.layout.fragment_register_email_success
) : NewBaseFragment(layoutResId), View.OnClickListener,

    AnalyticSingletonInterface {

    // Set in onAttach only when the host is RegisterEmailSuccessActivity. onResume and every exit
    // path read it, so the fragment needs that host.
    private lateinit var mActivity: RegisterEmailSuccessActivity
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String

    // Lets onResume send the screen view only on the first resume of this instance; later resumes
    // log nothing.
    private var isInitPageViewFirst = true
    private var mode: String? = null
    private var message: String? = null

    private val analyticSingletonInterface: AnalyticSingletonInterface
        get() = this

    // Given to the submit button in setupView, so its clicks reach onClick below.
    private val onClickListener: View.OnClickListener
        get() = this

    private val analyticsHelper : AnalyticsHelper by inject()

    // Resolved when the fragment is constructed. It is the fallback category and the second part
    // of screenName.
    private val screen: String = ResourceUtils.getString(R.string.ga_pageview_confirm_request_otp_email_success)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterEmailSuccessActivity) mActivity = context
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        mode = args.getString("EXTRA_REGISTER_EMAIL_SUCCESS_MODE")
        message = args.getString("EXTRA_REGISTER_EMAIL_SUCCESS_MESSAGE")

        // A missing referrer falls back to the default pageview referrer string.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
                ?: ResourceUtils.getString(R.string.default_pageview_referrer)

        // newInstance may store a null category, and then the screen string is used instead.
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: screen

        // Example: referrer "home" gives screenName "home/" followed by the screen string;
        // onResume logs that value.
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar: Toolbar = requireView().findViewById(AppResourceIds.ViewIds.toolbar)
        (requireActivity() as? AppCompatActivity)?.let {
            it.setSupportActionBar(toolbar)

            it.supportActionBar?.apply {
                // Any other mode, including null, leaves the title unchanged while the up arrow is
                // still enabled.
                when (mode) {
                    "change" -> {
                        setTitle(R.string.toolbar_title_register_email_change)
                    }
                    "set" -> {
                        setTitle(R.string.toolbar_title_register_email)
                    }
                }
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // The arrow logs the top-back label, the hardware back path below logs the bottom-back
        // label, and both finish with the same result.
        requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
                .setNavigationOnClickListener {
                    onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_top_back_confirm_request_otp_email_success)
                    )
                    onBackPressedCallBackResult("KEY_RETURN_TYPE_REGISTER_EMAIL_SUCCESS")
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
        setSectionMessage()

        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit)
                .setOnClickListener(onClickListener)

    }

    override fun onResume() {
        super.onResume()

        if (isInitPageViewFirst) {
            // Uses mActivity as the context, together with the class's simple name.
            AnalyticSingleton.getInstance()
                .setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun setSectionMessage() {
        // With no message argument, message is null and the note shows no text.
        requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvMessageNote).apply {
            text = message
        }
    }

    fun onBackPressed() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_bottom_back_confirm_request_otp_email_success)
        )
        onBackPressedCallBackResult("KEY_RETURN_TYPE_REGISTER_EMAIL_SUCCESS")
    }

    private fun onBackPressedCallBackResult(data: String) {
        // Every exit sends a one-entry map holding the same constant, so the map alone does not
        // tell the receiver which exit was used.
        onBackPressedCallBack(mActivity, HashMap<String, Any>().apply {
            put("KEY_RETURN_REGISTER_EMAIL_SUCCESS", data)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEventClick(action: String, label: String) {
        // Uses category from restoreArguments, so it must not run before the arguments are
        // restored.
        AnalyticSingleton.getInstance()
            .setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?) {
        v?.let {
            // Compares against the submit button in the current view, so clicks from any other
            // view are ignored.
            if (it == requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit)) {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_ok_confirm_request_otp_email_success)
                )
                onBackPressedCallBackResult("KEY_RETURN_TYPE_REGISTER_EMAIL_SUCCESS")
            }
        }
    }

    companion object {

        /**
         * category may be null, and restoreArguments then falls back to the screen string. Only
         * mode "change" or "set" sets a toolbar title.
         */
        fun newInstance(
            referrer: String,
            category: String?,
            mode: String,
            message: String
        ): RegisterEmailSuccessFragment {
            return RegisterEmailSuccessFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_REGISTER_EMAIL_SUCCESS_MODE", mode)
                    putString("EXTRA_REGISTER_EMAIL_SUCCESS_MESSAGE", message)
                    putString("com.jalnovan.android.intent.extra.referrer", referrer)
                    putString("com.jalnovan.android.intent.extra.category", category)
                }
            }
        }
    }


}
