/*
 * Shows a pending display-name change: the current name, the requested name, a note rendered from
 * HTML, and a cancel button. Arguments go into a Bundle in newInstance and are read back in
 * restoreArguments; the header text, screenName and analytics category all come from those fields.
 * Statuses from the fragmentInitialLoad LiveData swap a loading overlay with the content, show
 * error dialogs or log screen views. The cancel button opens ChangeDisplayNameCancelActivity for
 * result with code 1012. An OK result carrying a string is passed to the host through
 * onBackPressedCallBack.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name_wait

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_cancel.ChangeDisplayNameCancelActivity
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import java.util.HashMap

/**
 * The fragment is its own click listener and analytics interface, so the base class and the cancel
 * button call back into this instance.
 */
class ChangeDisplayNameWaitFragment(override val layoutResId: Int = R.layout.fragment_change_display_name_wait) :
    NewBaseFragment(layoutResId),
    AnalyticSingletonInterface,
    View.OnClickListener {

    /**
     * Assigned only when the host is a ChangeDisplayNameWaitActivity; with any other host, every
     * use of it throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: ChangeDisplayNameWaitActivity

    private var nicknameActive: String? = null

    private var nicknameRequest: String? = null

    /**
     * These three are lateinit and set only in restoreArguments, so any method that reads them
     * must run after it.
     */
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String

    // Koin
    private val analyticsHelper: AnalyticsHelper by inject()
    /**
     * These self-references hand this same object to code that expects the interface types.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val onClickListener: View.OnClickListener = this
    /**
     * Makes the page view log once per fragment instance; a recreated fragment starts with true
     * again and logs again.
     */
    private var isInitPageViewFirst = true
    /**
     * Resolved when the fragment is constructed, before arguments exist; it forms the tail of
     * screenName and of every event label.
     */
    private val screen = ResourceUtils.getString(R.string.ga_pageview_wait_request_nickname)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangeDisplayNameWaitActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        nicknameActive = args.getString("EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_ACTIVE")
        nicknameRequest = args.getString("EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_REQUEST")
        // A missing referrer falls back to the default resource; a null category from newInstance
        // falls back the same way on the next line.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: ResourceUtils.getString(R.string.ga_pageview_request_nickname) // GA Category
        // Example: referrer "top" and screen "wait" give "top/wait".
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)

        // The view must already be created here, or the non-null assertion throws.
        val toolbar: Toolbar = view!!.findViewById(R.id.toolbar)
        val compatActivity = (requireActivity() as? AppCompatActivity)
        compatActivity?.setSupportActionBar(toolbar)
        compatActivity?.supportActionBar?.also {
            it.setTitle(R.string.toolbar_title_change_display_name)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The toolbar back label joins with "_", while the bottom back and cancel labels join with
        // an empty string.
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_top_back) + "_" + screen)
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    /**
     * Only delegates to super; configuration changes need no extra work here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        AnalyticsHelper.AnalyticsTracker.track(analyticsHelper, this)
    }

    /**
     * initAfter subscribes to load statuses; the two section methods fill text from the fields
     * that restoreArguments set.
     */
    override fun setupView() {
        super.setupView()
        initButton()
        initAfter()
        setSectionHeader()
        setSectionMessageNote()
    }

    override fun onResume() {
        super.onResume()
        // setAnalyticScreenView receives mActivity, so onAttach must have found the expected host
        // before the first resume.
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity, screenName,
                javaClass.simpleName
            )
            isInitPageViewFirst = false
        }
    }

    private fun initButton() {
        view!!.findViewById<VectorCompatButton>(R.id.btnCancel).setOnClickListener(onClickListener)
    }

    private fun initAfter() {
        // Observing with the fragment as lifecycle owner delivers statuses only while it is
        // started and drops the observer on destroy. A null state is ignored, and status -6 is
        // matched but changes nothing.
        fragmentInitialLoad.observe(
            this,
            Observer<NetworkState> { networkState ->
                if (networkState != null) {
                    // Status codes of the initial load
                    when (networkState.status) {
                        -6 -> {
                        }
                        -8 -> {
                            // Status -8 shows the loading overlay and hides the content layout.
                            view!!.findViewById<FrameLayout>(R.id.include_layout_action_loading).apply {
                                setVisible(true)
                            }
                            view!!.findViewById<LinearLayout>(R.id.parentChangeDisplayNameWaitLayout).apply {
                                setVisible(false)
                            }
                        }
                        -14 -> {
                            // Status -14 shows the content again and opens a one-button dialog
                            // with the error's message, or the no-internet text when there is
                            // none.
                            view!!.findViewById<FrameLayout>(R.id.include_layout_action_loading).apply {
                                setVisible(false)
                            }
                            view!!.findViewById<LinearLayout>(R.id.parentChangeDisplayNameWaitLayout).apply {
                                setVisible(true)
                            }

                            val errorMessage = networkState.error?.message
                                ?: ResourceUtils.getString(R.string.error_message_no_internet)
                            showDialog1Button(mActivity, errorMessage, category,
                                ResourceUtils.getString(R.string.ga_no_internet))
                        }
                        -9 -> {
                            // Status -9 behaves like -14, but falls back to the something-wrong
                            // text and uses its own analytics label.
                            view!!.findViewById<FrameLayout>(R.id.include_layout_action_loading).apply {
                                setVisible(false)
                            }
                            view!!.findViewById<LinearLayout>(R.id.parentChangeDisplayNameWaitLayout).apply {
                                setVisible(true)
                            }

                            val errorMessage = networkState.error?.message
                                ?: ResourceUtils.getString(R.string.txt_something_wrong)
                            showDialog1Button(mActivity, errorMessage, category,
                                ResourceUtils.getString(R.string.ga_something_wrong))
                        }
                        -5 -> {
                            // Statuses -5, -11 and -4 only log a screen view and leave the
                            // visibility of the overlay and content as it was.
                            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity,
                                ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                        }
                        -11 -> {
                            AnalyticSingleton.getInstance().setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                        }
                        -4 -> {
                            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity,
                                ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                        }
                        else -> {
                            // Any status not listed above hides the overlay and shows the content.
                            view!!.findViewById<FrameLayout>(R.id.include_layout_action_loading).apply {
                                setVisible(false)
                            }
                            view!!.findViewById<LinearLayout>(R.id.parentChangeDisplayNameWaitLayout).apply {
                                setVisible(true)
                            }
                        }
                    }
                }
            }
        )
    }

    private fun setSectionHeader() {
        view!!.findViewById<AppCompatTextView>(R.id.tvNickNameActive).apply {
            text = nicknameActive
        }
        // Example: request "abc" with the two wait strings W1 and W2 gives "(W1 [ abc ] W2)".
        view!!.findViewById<AppCompatTextView>(R.id.tvStateNickName).apply {
            text =
                "(" + ResourceUtils.getString(R.string.menu_nick_name_state_wait_1) + " [ " +
                nicknameRequest + " ] " + ResourceUtils.getString(R.string.menu_nick_name_state_wait_2) +
                ")"
        }
    }

    private fun setSectionMessageNote() {
        val messageNote = ResourceUtils.getString(R.string.txt_change_display_name_wait_message_note)
        // On API 24 and later, the mode flag is passed; older versions use the one-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view!!.findViewById<AppCompatTextView>(R.id.tvMessageNote).apply {
                text = Html.fromHtml(messageNote, Html.FROM_HTML_MODE_COMPACT)
            }
        } else {
            view!!.findViewById<AppCompatTextView>(R.id.tvMessageNote).apply {
                text = Html.fromHtml(messageNote)
            }
        }
    }

    private fun gotoChangeDisplayNameCancelActivity() {
        // The request code 1012 must match the branch in onActivityResult, or the result is not
        // forwarded.
        ChangeDisplayNameCancelActivity.startActivityForResult(
            mActivity,
            referrer,
            category,
            1012)
    }

    /**
     * This back path logs its own label and then takes the same cancel callback as the toolbar
     * arrow.
     */
    fun onBackPressed() {
        this.onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_bottom_back) + "" + screen)
        onBackPressedCallBackCanceled(mActivity)
    }

    // Set result callback
    private fun onBackPressedCallBackResult(requestEmail: String) {
        // The returned value goes under KEY_RETURN_CHANGE_DISPLAY_NAME_WAIT, which is the key the
        // host reads it by.
        val map: HashMap<String, Any> = hashMapOf()
        map["KEY_RETURN_CHANGE_DISPLAY_NAME_WAIT"] = requestEmail
        onBackPressedCallBack(mActivity, map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1012 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent, a missing extra or a result other than OK forwards nothing,
                    // and the screen stays open.
                    data?.getStringExtra("KEY_RETURN_CHANGE_DISPLAY_NAME_CANCEL")?.also { value ->
                        onBackPressedCallBackResult(value)
                    }
                }
            }
        }
    }

    override fun onEventClick(action: String, label: String) {
        // Each event is filed under the category from the arguments or its default.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?) {
        v?.let { view ->
            when {
                // The clicked view is compared with the cancel button looked up again; clicks on
                // any other view fall through and do nothing.
                view == this.view!!.findViewById<VectorCompatButton>(R.id.btnCancel) -> {
                    this.onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_cancel) + "" + screen)
                    gotoChangeDisplayNameCancelActivity()
                }
            }
        }
    }

    companion object {
        /** The display name of the last request sent (request_nickname): the hub opens this screen with it. */
        var lastNicknameRequest = ""

        /**
         * Only a non-null category is carried through; a null one makes restoreArguments use the
         * default category resource.
         */
        fun newInstance(
            nicknameActive: String,
            nicknameRequest: String,
            referrer: String,
            category: String?
        ): ChangeDisplayNameWaitFragment {
            val args = Bundle()
            val fragment = ChangeDisplayNameWaitFragment()
            args.putString("EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_ACTIVE", nicknameActive)
            args.putString("EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_REQUEST", nicknameRequest)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            args.putString("com.jalnovan.android.intent.extra.category", category)
            // Arguments must be attached before the fragment is added, so that restoreArguments
            // can read them.
            fragment.arguments = args
            return fragment
        }
    }
}
