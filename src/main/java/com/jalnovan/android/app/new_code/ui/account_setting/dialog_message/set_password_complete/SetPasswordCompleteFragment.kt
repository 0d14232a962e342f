/*
 * Shows a success screen after a password is set: it displays a message passed in its arguments
 * and reports a screen view and click events to analytics. newInstance packs the message, referrer
 * and category into a Bundle, and restoreArguments reads them back, using string resources when
 * referrer or category is missing. The toolbar arrow, the submit button and onBackPressed each log
 * a click with their own label, then return the same result key to the host activity.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.set_password_complete

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import java.util.HashMap

class SetPasswordCompleteFragment(override val layoutResId: Int = R.layout.fragment_set_password_complete)
    : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    /**
     * The fragment is its own click listener, and onClick tells buttons apart by comparing view
     * instances.
     */
    private val onClickListener: View.OnClickListener = this

    /**
     * Makes onResume send the screen view only on the first resume of this instance, not when the
     * user comes back from another screen.
     */
    private var isInitPageViewFirst: Boolean = true
    private val screen: String = ResourceUtils.getString(R.string.ga_pageview_success)
    private val analyticsHelper: AnalyticsHelper by inject()

    private var message: String? = null
    /**
     * Assigned only when the host is a SetPasswordCompleteActivity; onResume and every return path
     * read it, so the fragment must be hosted there.
     */
    private lateinit var mActivity: SetPasswordCompleteActivity
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.let {
            if (it is SetPasswordCompleteActivity) {
                mActivity = it
            }
        }
    }
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)

        message = args.getString("EXTRA_SET_PASSWORD_COMPLETE_MESSAGE")
        // A key stored with a null value also reads back as null here, so the resource default
        // applies then too.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: ResourceUtils.getString(R.string.ga_pageview_set_password)
        // For example, referrer "A" and screen "B" give the screen name "A/B".
        screenName = StringBuilder()
            .append(referrer)
            .append('/')
            .append(screen)
            .toString()
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar: Toolbar = requireView().findViewById(com.jalnovan.android.app.R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setTitle(R.string.toolbar_title_set_password_complete)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // The top back arrow logs its own label and then returns the same key as the other exits.
        requireView().findViewById<Toolbar>(com.jalnovan.android.app.R.id.toolbar).setNavigationOnClickListener { view ->
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back_success))
            onBackPressedCallBack("KEY_RETURN_TYPE_SET_PASSWORD_COMPLETE")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.track(this)
    }

    override fun setupView() {
        super.setupView()
        setSectionMessage()
        requireView().findViewById<VectorCompatButton>(com.jalnovan.android.app.R.id.btnSubmit).setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun setSectionMessage() {
        requireView().findViewById<AppCompatTextView>(com.jalnovan.android.app.R.id.tvMessageNote).text = message
    }

    /**
     * Wraps the key in a map under KEY_RETURN_SET_PASSWORD_COMPLETE and hands it, with the
     * activity, to the base class callback.
     */
    private fun onBackPressedCallBack(key: String) {
        val addResult: HashMap<String, Any> = HashMap()
        addResult["KEY_RETURN_SET_PASSWORD_COMPLETE"] = key
        onBackPressedCallBack(mActivity, addResult)
    }

    /**
     * Public so the host can call it on a system back press; it logs the bottom-back label before
     * returning.
     */
    fun onBackPressed() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back_success))
        onBackPressedCallBack("KEY_RETURN_TYPE_SET_PASSWORD_COMPLETE")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every event from this screen goes under the category read in restoreArguments.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when(view) {
                // Matches by identity against a fresh lookup of btnSubmit, so clicks from any
                // other view do nothing.
                requireView().findViewById<VectorCompatButton>(com.jalnovan.android.app.R.id.btnSubmit) -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_ok_success))
                    onBackPressedCallBack("KEY_RETURN_TYPE_SET_PASSWORD_COMPLETE")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(referrer: String, category: String?, message: String): SetPasswordCompleteFragment {
            val bundle = Bundle()
            val fragment = SetPasswordCompleteFragment()
            bundle.putString("EXTRA_SET_PASSWORD_COMPLETE_MESSAGE", message)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            // The category may be null; restoreArguments then uses the set-password resource in
            // its place.
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            fragment.arguments = bundle
            return fragment
        }
    }
}
