/*
 * Shows a ban notice in its host activity: an HTML message, a register-email button shown only
 * when the model allows it, a contact link and a logout button. newInstance puts the
 * BanAccountActivityModel into the arguments, restoreArguments reads it back, and setupView then
 * wires the observers and fills the sections from it. Logout runs from the toolbar button through
 * a confirm dialog, then into the positive-button callback, which calls logoutViewModel.logout.
 * That call is passed the fragmentInitialLoad that observeLogout watches, so its states drive the
 * loader, the error dialog or an app restart. A back press asks mainViewModel whether to exit, and
 * the answer comes back through exitEvent.
 */
package com.jalnovan.android.app.new_code.ui.ban_and_report

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email.RegisterEmailActivity
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.BanAccountActivityModel
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.utils.WebViewUtils
import com.jalnovan.android.app.new_code.viewmodel.LogoutViewModel2
import com.jalnovan.android.app.ui.authentication.logout.LogoutDialogLoadingFragment
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.main.MainTabViewModel
import com.jalnovan.android.common.dialog.AlertDialogFragment
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import kotlinx.android.synthetic.main.fragment_ban_account.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BanAccountFragment(
    override val layoutResId: Int = R.layout.fragment_ban_account
) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface,
    AlertDialogFragment.OnDialogFragmentListener {
    /**
     * Set only when the host is a BanAccountActivity; under any other host, the error dialog, the
     * restart, the register screen and the contact link would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: BanAccountActivity
    private lateinit var category: String
    private val logoutViewModel by viewModel<LogoutViewModel2>()
    private val mainViewModel by viewModel<MainTabViewModel>()
    private val analyticsHelper: AnalyticsHelper by inject()
    private var banAccountActivityModel: BanAccountActivityModel? = null
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val onClickListener: View.OnClickListener = this
    /**
     * One loader instance serves every logout attempt; each branch that leaves the loading state
     * dismisses it only when it is visible.
     */
    private val logoutDialogLoadingFragment = LogoutDialogLoadingFragment()
    private var isInitPageViewFirst = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BanAccountActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // The key must match the one written in newInstance; if the parcelable is absent this
        // stays null, and the message and register sections leave the layout untouched.
        banAccountActivityModel = args.getParcelable("EXTRA_BAN_ACCOUNT_ACTIVITY_MODEL")
    }

    override fun setupToolbar() {
        btnLogout.setOnClickListener {
            showConfirmLogoutDialog()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.trackScreenView(this)
    }

    override fun setupView() {
        super.setupView()
        // The observers are registered before the buttons are wired, so a back press or logout
        // cannot emit before anything listens.
        observeDoubleTabExit()
        observeLogout()
        setupButtons()
        setSectionMessage()
        setSectionRegisterEmail()
    }

    override fun onResume() {
        super.onResume()
    }


    private fun setupButtons() {
        btnRegister.setOnClickListener(onClickListener)
        btnContact.setOnClickListener(onClickListener)
    }

    private fun observeLogout() {
        // state codes: -8 loading, -9 failed, -1 done
        fragmentInitialLoad.observe(this, Observer<NetworkState> { state ->
            when (state.code) {
                -8 -> {
                    logoutDialogLoadingFragment.show(childFragmentManager, "")
                }
                -9 -> {
                    // The visibility check skips the dismiss when the loader was never shown, for
                    // example when an error arrives without a prior -8.
                    if (logoutDialogLoadingFragment.isVisible) {
                        logoutDialogLoadingFragment.dismiss()
                    }
                    val builder = AlertDialog.Builder(this.mActivity)

                    val view = LayoutInflater.from(this.mActivity).inflate(
                        R.layout.dialog_error_message,
                        null
                    )
                    val message = view.findViewById<AppCompatTextView>(R.id.tvMessageNote)
                    val submitButton = view.findViewById<VectorCompatButton>(R.id.btnSubmit)
                    submitButton.text = ResourceUtils.getString(R.string.common_ok)
                    // Uses the throwable's own message and falls back to the generic logout error
                    // when either the throwable or its message is null.
                    message.text = state.throwable?.message ?: ResourceUtils.getString(R.string.logout_error_message)
                    builder.setView(view)
                    builder.setCancelable(true)

                    val alertDialog = builder.create()
                    alertDialog.show()
                    // The click listener is attached after create() so the lambda can capture the
                    // dialog it must dismiss.
                    submitButton.setOnClickListener { alertDialog.dismiss() }
                }
                -1 -> {
                    if (logoutDialogLoadingFragment.isVisible) {
                        logoutDialogLoadingFragment.dismiss()
                    }
                    // A -1 means logout finished, so the app is rebuilt from MainTabActivity
                    // rather than staying on the ban screen.
                    restartApplication()
                }
                else -> {
                    if (logoutDialogLoadingFragment.isVisible) {
                        logoutDialogLoadingFragment.dismiss()
                    }
                }
            }
        })
    }

    private fun setSectionMessage() {
        banAccountActivityModel?.message?.let {
            // The overload that takes FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvMessage.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
            } else {
                tvMessage.text = Html.fromHtml(it)
            }
        }
    }

    private fun setSectionRegisterEmail() {
        // A null hasRegisterEmail skips both branches, so the button and its label keep their
        // layout visibility.
        banAccountActivityModel?.hasRegisterEmail?.let {
            if (it) {
                btnRegister.visibility = View.VISIBLE
                tvMessageRegister.visibility = View.VISIBLE
            } else {
                btnRegister.visibility = View.GONE
                tvMessageRegister.visibility = View.GONE
            }
        }
    }



    private fun exitFromDoubleTab() {
        mActivity.finish()
    }

    private fun displayDoubleTabToExit() {
        LogUtils.showToast(ResourceUtils.getString(R.string.home_tab_please_tab_again_for_exit_app))
    }

    private fun restartApplication() {
        val intent = Intent(mActivity, MainTabActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
        // MainTabActivity starts as the only one; the action string lets it tell this start apart
        // from a normal launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.action = "action_restart"
        mActivity.finish()
        startActivity(intent)
        // Called after startActivity so the fade pair applies to this switch instead of the
        // default animation.
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun showConfirmLogoutDialog() {
        // The tag given to show() must equal the one matched in onPositiveButtonClick, or
        // confirming does nothing.
        AlertDialogFragment.AlertDialogBuilder(requireContext())
            .setMessage(R.string.authentication_are_you_sure_you_want_to_logout)
            .setTitle(R.string.authentication_are_you_sure_you_want_to_logout)
            .setPositiveButton(R.string.menu_title_logout)
            .setNegativeButton(R.string.common_cancel)
            .build().show(childFragmentManager, "dialog_confirm_logout")
    }

    override fun onPositiveButtonClick(tag: String?) {
        // Only the logout confirmation is handled; positive clicks from dialogs with any other tag
        // are ignored.
        when(tag) {
            "dialog_confirm_logout" -> {
                logoutViewModel.logout(fragmentInitialLoad, fragmentNetworkState)
            }
        }
    }

    override fun onNegativeButtonClick(tag: String?) {

    }

    fun onBackPressed() {
        // Returns nothing directly; the decision arrives later through exitEvent, observed in
        // observeDoubleTabExit.
        mainViewModel.checkForReadyToExit()
    }

    private fun gotoRegisterEmailActivity() {
        // Opens the register screen with request code 1003; onActivityResult here only forwards to
        // super.
        RegisterEmailActivity.startActivityForResult(mActivity, "no_email", "", "", "", 1003)
    }

    companion object {
        /**
         * Only banAccountActivityModel goes into the arguments; a null model is stored as null and
         * read back as null.
         */
        fun newInstance(
            referrer: String,
            category: String?,
            banAccountActivityModel: BanAccountActivityModel?
        ): BanAccountFragment {
            val args = Bundle()
            val fragment =
                BanAccountFragment()
            args.putParcelable("EXTRA_BAN_ACCOUNT_ACTIVITY_MODEL", banAccountActivityModel)
            fragment.arguments = args
            return fragment
        }
    }

    private fun observeDoubleTabExit() {
        // true means the exit was confirmed, so the activity finishes; false means this was the
        // first press, so the toast asks for another.
        mainViewModel.exitEvent.observe(this, Observer<Boolean> {
            if (it) {
                exitFromDoubleTab()
            } else {
                displayDoubleTabToExit()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEventClick(action: String, label: String) {
        // Forwards the click to the shared analytics singleton under this fragment's category.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(v: View?) {
        // A null view is ignored; the clicked view is matched against the synthetic button
        // references, so only btnRegister and btnContact act.
        v?.let { view ->
            when (view) {
                btnRegister -> {
                    gotoRegisterEmailActivity()
                }
                btnContact -> {
                    // Hands the relative helpdesk path and the host activity to WebViewUtils,
                    // which decides how to open it.
                    WebViewUtils.onLinkClick("/members/helpdesk/cafe.php?id=32", mActivity)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
