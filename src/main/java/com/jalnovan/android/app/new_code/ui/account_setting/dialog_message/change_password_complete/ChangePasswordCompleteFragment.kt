/*
 * Shows a password-change success screen that displays a message passed in through the fragment
 * arguments and returns a fixed result to the host activity when the user leaves. newInstance
 * packs the message, referrer and category into a Bundle, and restoreArguments reads them back,
 * falling back to string resources when referrer or category is missing, then builds the screen
 * name. setupView fills in the message and wires the submit button. The toolbar back arrow,
 * onBackPressed and the submit button each log a click event under their own label and then call
 * sendReturnResult. Only the first onResume of an instance sends a screen-view event.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_password_complete

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject

class ChangePasswordCompleteFragment (
    override val layoutResId: Int = R.layout.fragment_change_password_complete
) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /* Inject */
    private val analyticsHelper: AnalyticsHelper by inject()
    private val accountManager: AccountManager by inject()

    /* Analytic */
    private val mAnalyticSingletonInterface: AnalyticSingletonInterface = this
    /**
     * The fragment is its own click listener, so the submit button's clicks reach onClick below.
     */
    private val onClickListener: View.OnClickListener = this

    /**
     * Set only when attached to a ChangePasswordCompleteActivity; onResume and sendReturnResult
     * read it, so the fragment must be hosted by that activity.
     */
    private lateinit var mActivity: ChangePasswordCompleteActivity

    private var message : String? = null
    /**
     * Resolved when the fragment is constructed, before restoreArguments uses it to build
     * screenName.
     */
    private val screen = ResourceUtils.getString(R.string.ga_pageview_success)
    private lateinit var screenName: String
    private lateinit var referrer: String
    private lateinit var category: String
    /**
     * Starts true and is cleared after the first onResume, so returning to this fragment does not
     * send a second screen view.
     */
    private var isInitPageViewFirst = true

    companion object {
        /**
         * The keys here must match the ones read in restoreArguments; a null category is stored
         * and later replaced by the default resource string.
         */
        fun newInstance(referrer: String, category: String?, message: String) : ChangePasswordCompleteFragment{
            val args = Bundle()
            val fragment = ChangePasswordCompleteFragment()

            args.putString("EXTRA_CHANGE_PASSWORD_COMPLETE_MESSAGE", message)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            args.putString("com.jalnovan.android.intent.extra.category", category)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangePasswordCompleteActivity) {
            this.mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)

        message = args.getString("EXTRA_CHANGE_PASSWORD_COMPLETE_MESSAGE")

        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: ResourceUtils.getString(R.string.ga_pageview_change_password)
        // For example, referrer "A" and screen "B" give "A/B"; this is the name sent on the first
        // screen view.
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)

        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolbar)
        // The toolbar becomes the action bar only when the host is an AppCompatActivity; otherwise
        // the title and up arrow are not set.
        val appCompatActivity = requireActivity() as? AppCompatActivity
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar)
            val ab = appCompatActivity.supportActionBar
            if (ab != null) {
                ab.setTitle(R.string.toolbar_title_change_password_complete)
                ab.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Registered after the action-bar setup, so this is the listener left on the toolbar's
        // navigation button; it logs the top-back label.
        requireView().findViewById<Toolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back_success))
                sendReturnResult("KEY_RETURN_TYPE_CHANGE_PASSWORD_COMPLETE")
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun setupView() {
        super.setupView()

        setSectionMessage()

        requireView().findViewById<VectorCompatButton>(ViewIds.btnSubmit).setOnClickListener(onClickListener)
    }

    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            // Needs mActivity and screenName, so onAttach and restoreArguments must have run
            // first.
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun setSectionMessage(){
        requireView().findViewById<AppCompatTextView>(ViewIds.tvMessageNote).apply {
            text = message
        }
    }

    private fun sendReturnResult(sendBack: String) {
        // The map carries one entry whose value is the return type, handed with mActivity to the
        // base class's onBackPressedCallBack.
        val returnResult: HashMap<String, Any> = HashMap()
        returnResult["KEY_RETURN_CHANGE_PASSWORD_COMPLETE"] = sendBack
        onBackPressedCallBack(mActivity, returnResult)
    }

    fun onBackPressed() {

        // Logs the bottom-back label, which distinguishes this exit from the toolbar arrow's
        // top-back label.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back_success))

        sendReturnResult("KEY_RETURN_TYPE_CHANGE_PASSWORD_COMPLETE")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Analytic
    override fun onEventClick(action: String, label: String) {
        // category is lateinit and comes from restoreArguments, so events can only be sent after
        // the arguments are restored.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?){
        if (v != null) {
            // Compares the clicked view against the submit button looked up again; clicks from any
            // other view are ignored.
            if (v == view?.findViewById<VectorCompatButton>(ViewIds.btnSubmit)) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_ok_success))
                sendReturnResult("KEY_RETURN_TYPE_CHANGE_PASSWORD_COMPLETE")
            }
        }
    }

}
