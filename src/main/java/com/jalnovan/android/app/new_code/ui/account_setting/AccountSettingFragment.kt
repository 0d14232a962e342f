/*
 * Shows the account setting screen: a toolbar with a back arrow and one button, each reporting
 * clicks to analytics. newInstance packs the referrer into the arguments, restoreArguments turns
 * it into screenName, and onResume sends that name as a screen view once per fragment instance.
 * onAttach must have stored the host activity before any click, since both back paths and the
 * button use it. The button opens general information for a logged-in account and the login screen
 * otherwise.
 */
package com.jalnovan.android.app.new_code.ui.account_setting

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
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.GeneralInformationActivity
import com.jalnovan.android.app.new_code.ui.login.LoginActivity
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_account_setting.*
import org.koin.android.ext.android.inject

class AccountSettingFragment(
    override val layoutResId: Int = R.layout.fragment_account_setting
) : NewBaseFragment(layoutResId = layoutResId),
    View.OnClickListener,
    AnalyticSingletonInterface {

    /**
     * lateinit and set only when the host is AccountSettingActivity; under any other host, reading
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: AccountSettingActivity
    private var emailToken = ""
    /**
     * Resolved once, when the fragment is constructed.
     */
    private val category = ResourceUtils.getString(R.string.ga_pageview_setting)
    private lateinit var referrer: String
    private lateinit var screenName: String
    /**
     * Cleared after the first screen view so that later resumes are not counted again.
     */
    private var isInitPageViewFirst = true

    private val analyticsHelper: AnalyticsHelper by inject()
    private val accountManager: AccountManager by inject()

    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val onClickListener: View.OnClickListener = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountSettingActivity)
            mActivity = context
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // With no referrer argument the default string is used. For example, a referrer of "home"
        // and a category of "setting" give the screenName "home/setting".
        referrer =
            args.getString("com.jalnovan.android.intent.extra.referrer")
                ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        screenName = "$referrer/$category"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        (requireActivity() as? AppCompatActivity)?.let { baseActivity ->
            baseActivity.setSupportActionBar(toolbar)
            baseActivity.supportActionBar?.apply {
                setTitle(R.string.toolbar_title_account_setting)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // Logs the top-back label, then finishes the host. The host's finish may then start the
        // main tab screen.
        toolbar.setNavigationOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_top_back)
            )
            mActivity.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Hands the whole fragment to the helper, which reads what it needs from it.
     */
    override fun screeTracking() {
        analyticsHelper.trackScreenView(this)
    }

    override fun setupView() {
        super.setupView()
        btnAccountSetting.setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()

        // Runs on the first resume only. Returning from general information or login does not log
        // another view.
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance()
                .setAnalyticScreenView(mActivity, screenName, this::class.java.simpleName)

            isInitPageViewFirst = false
        }
    }

    fun onBackPressed() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_bottom_back)
        )
        mActivity.finish()
    }

    override fun onEventClick(action: String, label: String) {
        // Always files events under the setting page-view category, resolved again here rather
        // than read from category.
        AnalyticSingleton.getInstance()
            .setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_setting), action, label)
    }

    override fun onClick(view: View?) {
        if (view == null)
            return
        when (view) {
            btnAccountSetting -> {
                // The login state is checked at click time, so logging in and coming back lets the
                // same button open general information.
                if (accountManager.isLoggedIn()) {
                    onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.label_account_setting)
                    )
                    GeneralInformationActivity.startActivity(
                        mActivity,
                        emailToken,
                        screenName,
                        category
                    )
                } else {
                    // Started from the fragment, not through mActivity.
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Writes the keys that restoreArguments reads back. The deep-link key is the same one the
         * activity reads from its intent.
         */
        fun newInstance(deepLink: Boolean, referrer: String): AccountSettingFragment {
            val bundle = Bundle()

            val fragment = AccountSettingFragment()

            bundle.apply {
                putBoolean("com.jalnovan.android.intent.extra.account_setting.deep_link", deepLink)
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
