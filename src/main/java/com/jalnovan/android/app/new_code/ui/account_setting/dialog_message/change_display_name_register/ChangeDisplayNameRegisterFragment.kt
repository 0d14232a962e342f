/*
 * Runs a small screen inside ChangeDisplayNameRegisterActivity with a submit button and a cancel
 * button, and logs analytics for screen views and clicks. Submit logs a click and starts
 * RegisterEmailActivity with request code 1003. When that activity returns RESULT_OK with a
 * KEY_RETURN_REGISTER_EMAIL string, the string goes back to the host under
 * KEY_RETURN_CHANGE_DISPLAY_NAME_REGISTER. Cancel, toolbar navigation and onBackPressed each log
 * an event and then call onBackPressedCallBackCanceled. The fragment observes the base
 * fragmentInitialLoad state to switch between the loading layout and the content layout, show
 * error dialogs, or log error screen views. onAttach sets mActivity and restoreArguments sets
 * referrer, category and screenName; the analytics and callback paths need all of these.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email.RegisterEmailActivity
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject

class ChangeDisplayNameRegisterFragment constructor(@LayoutRes override val layoutResId: Int = R.layout.fragment_change_display_name_register) :
    NewBaseFragment(
        layoutResId
    ),View.OnClickListener,AnalyticSingletonInterface {


    companion object {
        /**
         * Stores referrer and category under the same extra keys that restoreArguments reads.
         * category may be null; restoreArguments then falls back to screen.
         */
        fun newInstance(
            referrer: String,
            category: String?
        ): ChangeDisplayNameRegisterFragment {
            val bundle = Bundle()
            val newFragment = ChangeDisplayNameRegisterFragment()
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /**
     * Assigned only when the host context is a ChangeDisplayNameRegisterActivity. Because it is
     * lateinit, reading it without such a host throws UninitializedPropertyAccessException, and
     * analytics, dialogs and every back callback read it.
     */
    private lateinit var mActivity : ChangeDisplayNameRegisterActivity
    private lateinit var referrer:String
    private lateinit var screenName:String
    private lateinit var category:String
    private val analyticsHelper : AnalyticsHelper by inject()
    private val analyticSingletonInterface:AnalyticSingletonInterface=this
    private val onClickListener: View.OnClickListener = this
    /**
     * Passed as the email argument when RegisterEmailActivity is started.
     */
    private var emailActive = ""
    /**
     * Makes onResume log the page view once per fragment instance instead of on every resume.
     */
    private var isInitPageViewFirst :Boolean=true
    /**
     * Resolved when the fragment is constructed. It serves as the default category, the suffix of
     * screenName and part of each click label.
     */
    private val screen=ResourceUtils.getString(R.string.ga_pageview_verify_email)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangeDisplayNameRegisterActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing referrer extra becomes the default pageview referrer string.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")?:ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category")?:screen
        // Joins the two parts with a slash: a referrer "R" and a screen "S" give "R/S". This value
        // is the tracked page view and is also passed to RegisterEmailActivity.
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        // Is null when the fragment has no view. In that case setSupportActionBar receives null
        // and no navigation listener is attached.
        val toolbar = view?.findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
        (requireActivity() as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setTitle(R.string.toolbar_title_change_display_name)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // The click label is the top_back string, an underscore, then screen. Logging happens
        // before the cancel callback so the event records the navigation click.
        toolbar?.setNavigationOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                "${ResourceUtils.getString(R.string.ga_label_top_back)}_$screen"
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
        observeViewState()
    }

    override fun onResume() {
        super.onResume()
        if(isInitPageViewFirst){
            // Logs screenName as the screen view, with the class's simple name as the screen
            // class.
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity,screenName,javaClass.simpleName)
            isInitPageViewFirst=false
        }
    }

    private fun initButton(){
        view?.apply {
            findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit)
                .setOnClickListener(onClickListener)
            findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel)
                .setOnClickListener(onClickListener)
        }
    }

    private fun observeViewState() {
        // Uses the fragment itself as the lifecycle owner. Null states are dropped before the code
        // is checked.
        fragmentInitialLoad.observe(this, Observer { networkState ->
            if (networkState == null) return@Observer
            // The -14 and -9 branches show the content and a one-button dialog. The -11, -5 and -4
            // branches only log a screen view and leave visibility as it is. The -8 branch shows
            // the loading layout, -6 does nothing, and any other code shows the content.
            when (networkState.code) {
                //Error -14
                -14 -> {
                    view?.apply {
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.include_layout_action_loading), false)
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.parentChangeDisplayNameRegisterLayout), true)
                        // Uses the error message when there is one, otherwise the no-internet
                        // text. category and the no-internet label go to the dialog for its
                        // analytics.
                        showDialog1Button(
                            mActivity,
                            networkState.error?.message
                                ?: ResourceUtils.getString(R.string.error_message_no_internet),
                            category,
                            ResourceUtils.getString(R.string.ga_no_internet)
                        )
                    }

                }

                //Error -11
                -11 -> {
                    AnalyticSingleton.getInstance()
                        .setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            javaClass.simpleName
                        )
                }

                //Error -9
                -9 -> {
                    view?.apply {
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.include_layout_action_loading), false)
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.parentChangeDisplayNameRegisterLayout), true)
                        // Same as the -14 branch, but the fallback text and label are the
                        // something-wrong strings.
                        showDialog1Button(
                            mActivity,
                            networkState.error?.message
                                ?: ResourceUtils.getString(R.string.txt_something_wrong),
                            category,
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                }

                //Loading -8
                -8 -> {
                    view?.apply {
                        // Hides the content while loading so only the loading layout is visible.
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.include_layout_action_loading), true)
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.parentChangeDisplayNameRegisterLayout), false)
                    }
                }

                //Error -6: nothing to update
                -6 -> {
                }

                //Error -5
                -5 -> {
                    AnalyticSingleton.getInstance()
                        .setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            javaClass.simpleName
                        )
                }

                //Error -4
                -4 -> {
                    AnalyticSingleton.getInstance()
                        .setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            javaClass.simpleName
                        )
                }
                //Normal
                else -> {
                    view?.apply {
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.include_layout_action_loading), false)
                        ViewUtils.setVisible(findViewById(AppResourceIds.ViewIds.parentChangeDisplayNameRegisterLayout), true)
                    }
                }
            }
        })
    }

    private fun gotoRegisterEmailActivity() {
        // Request code 1003 must match the check in onActivityResult, or the returned result is
        // never forwarded.
        RegisterEmailActivity.startActivityForResult(
            mActivity,"no_email",emailActive,screenName, null, 1003)
    }

    private fun onBackPressedCallBack(resultBundle: String) {
        // Wraps the email result in a one-entry map under KEY_RETURN_CHANGE_DISPLAY_NAME_REGISTER
        // for the host's callback.
        onBackPressedCallBack(mActivity,
                hashMapOf<String, Any>(
                    "KEY_RETURN_CHANGE_DISPLAY_NAME_REGISTER" to resultBundle
                )
        )
    }

    fun onBackPressed() {
        // The label is the bottom_back string directly followed by screen, with no separator.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), "${ResourceUtils.getString(R.string.ga_label_bottom_back)}${screen}")
        onBackPressedCallBackCanceled(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded only when all of these hold: the request code is 1003, the
        // result is OK, data is present and the extra is non-null. Otherwise the fragment stays
        // open.
        if (requestCode == 1003
            && resultCode == Activity.RESULT_OK
            && data != null){
            val result = data.getStringExtra("KEY_RETURN_REGISTER_EMAIL")
            if(result != null){
                onBackPressedCallBack(result)
            }
        }
    }

    override fun onEventClick(action: String, label: String) {
        // Every click event is filed under category, which comes from the arguments or defaults to
        // screen.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?) {
        v?.apply {
            // The clicked view is compared against fresh lookups by id on each click. A view that
            // is neither button does nothing.
            if(this == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnSubmit)){
                // The submit label is screen alone. The click is logged before
                // RegisterEmailActivity is started.
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),"${screen}")
                gotoRegisterEmailActivity()
            }else if(this == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel)){
                // The cancel label is the pre_cancel string followed by screen, and logging comes
                // before the cancel callback.
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),"${ResourceUtils.getString(R.string.label_pre_cancel)}${screen}")
                onBackPressedCallBackCanceled(mActivity)
            }
        }
    }


}
