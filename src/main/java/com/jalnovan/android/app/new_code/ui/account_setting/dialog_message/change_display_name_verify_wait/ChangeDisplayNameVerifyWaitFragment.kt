/*
 * A waiting screen for display-name verification with a toolbar back arrow, a bottom back action
 * and a submit button; each of these logs an analytics click event under the screen's category and
 * then closes the host activity. newInstance packs a referrer and a category into the arguments,
 * and restoreArguments reads them back with fallbacks and builds the screen name. setupView wires
 * the button and observes fragmentInitialLoad, which switches between a loading frame and the
 * content layout and shows error dialogs or logs screen views by status code. onResume sends the
 * page view only on the first resume of each fragment instance.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_verify_wait

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_change_display_name_verify_wait.*
import org.koin.android.ext.android.inject

class ChangeDisplayNameVerifyWaitFragment(override val layoutResId: Int = R.layout.fragment_change_display_name_verify_wait) : NewBaseFragment(layoutResId),
        View.OnClickListener, AnalyticSingletonInterface {

    companion object {
        /**
         * Category may be null; putString stores it as null, and restoreArguments then falls back
         * to the screen string.
         */
        fun newInstance(referrer: String, category: String?): ChangeDisplayNameVerifyWaitFragment {
            val bundle = Bundle()
            val fragment = ChangeDisplayNameVerifyWaitFragment()
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val analyticsHelper: AnalyticsHelper by inject()

    /**
     * Resolved once at construction and reused as the default category and as the suffix of every
     * event label in this fragment.
     */
    private val screen = ResourceUtils.getString(R.string.ga_pageview_identify_wait)
    /**
     * Plain field, not saved in state, so a recreated fragment sends its first page view again.
     */
    private var isInitPageViewFirst: Boolean = true

    private lateinit var mActivity: ChangeDisplayNameVerifyWaitActivity
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String

    private val onClickListener: View.OnClickListener = this
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves mActivity unset, and every later call that uses it (finish,
        // dialogs, screen views) relies on this branch having run.
        if (context is ChangeDisplayNameVerifyWaitActivity) {
            this.mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // Missing arguments fall back to resource strings; for example, referrer "home" and screen
        // "wait" give screenName "home/wait".
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: screen
        screenName = referrer + "/" + screen
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar: Toolbar? = this.toolbar
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            val actionBar: ActionBar? = supportActionBar
            actionBar?.run {
                setTitle(R.string.toolbar_title_change_display_name)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // The label joins the top-back text and screen with "_", then the host activity is
        // finished.
        this.toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back) + "_" + screen)
            mActivity.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        // The fragment itself is handed to the tracker as the screen being tracked.
        analyticsHelper.trackScreen(this)
    }

    override fun setupView() {
        super.setupView()
        initButton()
        // The submit listener is set before the load observer starts, so the button is live even
        // while the loading frame is visible.
        initAfter()
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, but the flag is cleared after the first call, so returning from
        // another screen sends no new page view.
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun initButton() {
        btnSubmit.setOnClickListener(onClickListener)
    }

    private fun initAfter() {
        // Tied to this fragment's lifecycle; null states are ignored, and status -6 is matched but
        // does nothing.
        fragmentInitialLoad.observe(this, Observer<NetworkState> { networkState ->
            if (networkState != null) {
                // Raw status codes reported by NetworkState
                when (networkState.status) {
                    -14 -> {
                        // Status -14 restores the content view, then shows a one-button dialog
                        // with the error message or the no-internet text, tagged with the category
                        // and a no-internet label.
                        val actionFrame = include_layout_action_loading
                        ViewUtils.setVisible(actionFrame, false)
                        val parentLayout = parentChangeDisplayNameVerifyWaitLayout
                        ViewUtils.setVisible(parentLayout, true)
                        val message = networkState.error?.message ?: ResourceUtils.getString(R.string.error_message_no_internet)
                        showDialog1Button(mActivity, message, category, ResourceUtils.getString(R.string.ga_no_internet))
                    }
                    -11 -> {
                        // Status -11 only logs a no-data screen view and leaves both layouts as
                        // they are.
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                    }
                    -9 -> {
                        val actionFrame = include_layout_action_loading
                        ViewUtils.setVisible(actionFrame, false)
                        val parentLayout = parentChangeDisplayNameVerifyWaitLayout
                        ViewUtils.setVisible(parentLayout, true)
                        // Status -9 works like -14 but falls back to the generic "something wrong"
                        // text and label.
                        val message = networkState.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong)
                        showDialog1Button(mActivity, message, category, ResourceUtils.getString(R.string.ga_something_wrong))
                    }
                    -8 -> {
                        // Status -8 is the only case that shows the loading frame and hides the
                        // content.
                        val actionFrame = include_layout_action_loading
                        ViewUtils.setVisible(actionFrame, true)
                        val parentLayout = parentChangeDisplayNameVerifyWaitLayout
                        ViewUtils.setVisible(parentLayout, false)
                    }
                    -6 -> {
                    }
                    -5 -> {
                        // Statuses -5 and -4 log a screen view named after the error and change no
                        // visibility.
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                    }
                    -4 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                    }
                    else -> {
                        // Any status not matched above returns to the content view with the
                        // loading frame hidden.
                        val actionFrame = include_layout_action_loading
                        ViewUtils.setVisible(actionFrame, false)
                        val parentLayout = parentChangeDisplayNameVerifyWaitLayout
                        ViewUtils.setVisible(parentLayout, true)
                    }
                }
            }
        })
    }

    fun onBackPressed() {
        // Unlike the toolbar label, the bottom-back text and screen are joined with no separator.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back) + "" + screen)
        mActivity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEventClick(action: String, label: String) {
        // Every click event in this fragment is logged under the category from the arguments, not
        // under screenName.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?) {
        // Only btnSubmit is handled; clicks from any other view are ignored.
        if (v != null && v == btnSubmit) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_pre_ok) + screen)
            mActivity.finish()
        }
    }
}
