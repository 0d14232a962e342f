/*
 * Shows the result of a display-name change, using a success flag and a message that newInstance
 * packs into the arguments and restoreArguments reads back. The success flag picks the toolbar
 * title, the analytics screen name and how each exit ends. On success, a one-entry result map goes
 * to onBackPressedCallBack; on failure, onBackPressedCallBackCanceled is called. Toolbar
 * navigation, onBackPressed and the submit button each log a click event under the restored
 * category before exiting. screenName is set only in setupToolbar, so that must run before the
 * first onResume reads it.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_confirm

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

/**
 * A simple [Fragment] subclass.
 * Use the [ChangeDisplayNameConfirmFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ChangeDisplayNameConfirmFragment(override val layoutResId: Int = R.layout.fragment_change_display_name_confirm):
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Assigned only when the host context is ChangeDisplayNameConfirmActivity. onResume and every
     * exit path read it, so the fragment relies on that host.
     */
    private lateinit var mActivity: ChangeDisplayNameConfirmActivity

    private var isSuccess = false
    private var message: String? = null
    private val analyticsHelper: AnalyticsHelper by inject()
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    /**
     * This fragment itself, registered on btnSubmit in setupView so that taps reach onClick.
     */
    private val onClickListener: View.OnClickListener = this

    private lateinit var screenName: String
    /**
     * Resolved once when the fragment is built. They serve as the suffix of screenName and of the
     * back-button labels, e.g. referrer "X" gives screen "X/" plus screenSuccess.
     */
    private val screenSuccess = ResourceUtils.getString(R.string.ga_pageview_success)
    private val screenUnSuccess = ResourceUtils.getString(R.string.ga_pageview_unsuccess)
    private lateinit var referrer: String
    private lateinit var category: String

    /**
     * Makes onResume send the screen view only on the first resume of this instance, not on later
     * returns to the screen.
     */
    private var isInitPageViewFirst = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangeDisplayNameConfirmActivity) {
            mActivity = context
        }
    }

    /**
     * A missing status reads as false, so the failure branch is used. A missing message leaves the
     * text view empty, and a missing referrer or category falls back to its default string
     * resource.
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        isSuccess = args.getBoolean("EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS")
        message = args.getString("EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_MESSAGE")
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category")
            ?: ResourceUtils.getString(R.string.ga_pageview_request_nickname)
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                if (isSuccess) {
                    setTitle(R.string.toolbar_title_change_display_name)
                    screenName = this@ChangeDisplayNameConfirmFragment.referrer + "/" + screenSuccess
                } else {
                    setTitle(R.string.toolbar_title_register_email_fail) //set title
                    screenName = this@ChangeDisplayNameConfirmFragment.referrer + "/" + screenUnSuccess
                }
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // This listener logs the top-back label joined to the outcome suffix with "_", then exits
        // the same way as onBackPressed and the submit button for that outcome.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            if (isSuccess) {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_top_back)+ "_" + screenSuccess
                )
                setReturnType("KEY_RETURN_TYPE_CHANGE_DISPLAY_NAME_CANCEL_SUCCESS");
            } else {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_top_back)+ "_" + screenUnSuccess
                )
                onBackPressedCallBackCanceled(mActivity)
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The keys written here must match the ones restoreArguments reads. Category may be null,
     * which selects the default category.
     */
    companion object {
        @JvmStatic
        fun newInstance(isSuccess: Boolean, message: String?, referrer: String, category: String?) =
            ChangeDisplayNameConfirmFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS", isSuccess)
                    putString("EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_MESSAGE",message)
                    putString("com.jalnovan.android.intent.extra.referrer", referrer)
                    putString("com.jalnovan.android.intent.extra.category",category)
                }
            }
    }

    /**
     * Hands this fragment itself to the analytics helper for screen tracking.
     */
    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    override fun setupView() {
        super.setupView()
        // The message is set before the button listener is attached, and it reads the message that
        // restoreArguments stored.
        setSectionMessage()
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmit).setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            // The screen view uses screenName from setupToolbar together with this class's simple
            // name.
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, this.javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    /**
     * The same exits as toolbar navigation, but logged with the bottom-back label so analytics can
     * tell the two back actions apart.
     */
    fun onBackPressed() {
        if (isSuccess) {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_bottom_back)+ "_" + screenSuccess
            )
            setReturnType("KEY_RETURN_TYPE_CHANGE_DISPLAY_NAME_CANCEL_SUCCESS");
        } else {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_bottom_back)+ "_" + screenUnSuccess
            )
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    /**
     * Wraps the return type in a one-entry map under KEY_RETURN_CHANGE_DISPLAY_NAME_CONFIRM and
     * passes it to onBackPressedCallBack.
     */
    private fun setReturnType(returnType : String) {
        hashMapOf<String, Any>(
            "KEY_RETURN_CHANGE_DISPLAY_NAME_CONFIRM" to returnType
        ).let { onBackPressedCallBack(mActivity, it) }
    }

    private fun setSectionMessage() {
        requireView().findViewById<AppCompatTextView>(R.id.tvMessageNote).text = message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every click event of this screen uses the category fixed in the arguments, so only action
     * and label vary between calls.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ONCLICK
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onClick(v: View?) {
        v?.run {
            when (this) {
                // The clicked view is matched against btnSubmit in the current view. If the view
                // is gone, nothing matches and the click is ignored.
                view?.findViewById<VectorCompatButton>(R.id.btnSubmit) -> {
                    if (isSuccess) {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_ok_success))
                        // On success the OK button sends the same return type as both back exits,
                        // so the receiver gets one value for all three.
                        setReturnType("KEY_RETURN_TYPE_CHANGE_DISPLAY_NAME_CANCEL_SUCCESS");
                    } else {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_ok_unsuccess))
                        onBackPressedCallBackCanceled(mActivity)
                    }
                }
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

}
