/*
 * Shows the account's nickname, e-mail and password state and sends each button to the screen that
 * fits that state. initialize() asks ListStatusViewModel for the list status. A successful result
 * goes to showStatus, which fills the views and caches the data in status, and onClick routes from
 * that cache, so taps before the first successful load do nothing. The same request drives
 * fragmentInitialLoad, which swaps the loading view for the layout and opens a dialog on errors.
 * Screens started for a result reload the status when they answer RESULT_OK.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.list_status.ResultListStatusLoginModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_register.ChangeDisplayNameRegisterActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_verify.ChangeDisplayNameVerifyActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_verify_wait.ChangeDisplayNameVerifyWaitActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.confirm_identify_not_verify.ConfirmIdentifyNotVerifyActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name.ChangeDisplayNameActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name_wait.ChangeDisplayNameWaitActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name_wait.ChangeDisplayNameWaitFragment
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password.ChangePasswordActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email.RegisterEmailActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait.RegisterEmailWaitActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait.RegisterEmailWaitFragment
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.set_password.SetPasswordActivity
import com.jalnovan.android.app.new_code.viewmodel.ListStatusViewModel
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account's general information: display name, e-mail and password, each with the screen that
 * changes it. The states come from the server's list status and are reloaded whenever one of those
 * screens returns a result.
 */
class GeneralInformationFragment(override val layoutResId: Int = R.layout.fragment_general_information) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Assigned only when the host is a GeneralInformationActivity; the toolbar, the dialogs and
     * every started screen read it.
     */
    private lateinit var mActivity: GeneralInformationActivity
    private lateinit var referrer: String
    private lateinit var screenName: String
    /**
     * Empty when the argument is missing.
     */
    private var emailToken = ""
    /**
     * Fixed to the settings page view rather than read from the arguments; every event, dialog and
     * started screen gets it.
     */
    private val category = ResourceUtils.getString(R.string.ga_pageview_setting)
    private val screen = ResourceUtils.getString(R.string.toolbar_title_general_information)
    /**
     * Null until the first successful load, and replaced on each reload.
     */
    private var status: ResultListStatusLoginModel.Data? = null

    /**
     * Scoped to this fragment through Koin; its LiveData is observed in setupView.
     */
    private val listStatusViewModel: ListStatusViewModel by viewModel()
    private val analyticsHelper: AnalyticsHelper by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GeneralInformationActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        emailToken = args.getString(ARGUMENT_EMAIL_TOKEN) ?: ""
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        // For example, referrer "home" gives "home/" plus the general-information title. Each
        // started screen receives this value beside category.
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle(R.string.toolbar_title_general_information)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back))
            // Finishes the host directly, with no result, unlike the account forms.
            mActivity.finish()
        }
    }

    /**
     * Tracks through AnalyticsHelper, separate from the AnalyticSingleton screen view sent in
     * onResume.
     */
    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    override fun setupView() {
        super.setupView()
        // All four buttons route to onClick, which ignores them while status is null.
        listOf(R.id.btnChangeDisplayName, R.id.btnRegisterEmail, R.id.btnChangePassword, R.id.btnSetPassword).forEach {
            requireView().findViewById<VectorCompatButton>(it).setOnClickListener(this)
        }
        fragmentInitialLoad.observe(this, Observer {
            it ?: return@Observer
            // Status -8 or -3 shows the loading view and hides the layout; any other status shows
            // the layout.
            val loading = it.status == -8 || it.status == -3
            ViewUtils.setVisible(requireView().findViewById(R.id.include_layout_action_loading), loading)
            ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.parentGeneralInformationLayout), !loading)
            // Statuses -9, -4 and -14 also open a one-button dialog with the error's message or
            // the generic text.
            if (it.status == -9 || it.status == -4 || it.status == -14) {
                showDialog1Button(
                    mActivity,
                    it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
        // Only a success carrying data reaches showStatus. A null result, a failure or a success
        // without data opens the dialog, with the server's message when there is one.
        listStatusViewModel.resultListStatusLoginModel.observe(this, Observer { result ->
            if (result?.isSuccess == true && result.data != null) {
                showStatus(result.data!!)
            } else {
                showDialog1Button(
                    mActivity,
                    result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
    }

    override fun initialize() {
        super.initialize()
        // The first load; later loads come from onActivityResult.
        loadStatus()
    }

    override fun onResume() {
        super.onResume()
        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
    }

    private fun loadStatus() {
        // Passes the fragment's own network and load states, so the observer on
        // fragmentInitialLoad above follows this request.
        listStatusViewModel.getListStatus(
            fragmentNetworkState, fragmentInitialLoad,
            isNecessary = true, isShowProgress = true, isLast = false
        )
    }

    private fun textView(id: Int) = requireView().findViewById<AppCompatTextView>(id)

    private fun showStatus(data: ResultListStatusLoginModel.Data) {
        // Cached before the views are filled, so onClick routes from the latest list status.
        status = data
        textView(R.id.tvNickName).text = data.nickname
        // The note text is always set, but it shows only while the nickname change is pending.
        val nicknamePending = data.nicknameStatus == STATUS_PENDING
        ViewUtils.setVisible(textView(R.id.tvStateNickName), nicknamePending)
        textView(R.id.tvStateNickName).text =
            ResourceUtils.getString(R.string.txt_change_display_name_wait_message_note)

        // A null or empty e-mail shows the no-email text instead of a blank.
        textView(R.id.tvEmail).text = if (data.email.isNullOrEmpty()) {
            ResourceUtils.getString(R.string.txt_general_information_no_email)
        } else {
            data.email
        }
        // A pending change shows the note with the requested address, which may differ from
        // data.email.
        val emailPending = data.emailStatus?.status == STATUS_PENDING
        ViewUtils.setVisible(textView(R.id.tvStateEmail), emailPending)
        textView(R.id.tvStateEmail).text =
            ResourceUtils.getString(R.string.txt_general_information_pending).format(data.emailStatus?.email)

        // An account made through a social login has no password yet: it can only set one.
        ViewUtils.setVisible(requireView().findViewById<VectorCompatButton>(R.id.btnChangePassword), data.password)
        // Only one of the two buttons is visible at a time, so only one password branch in onClick
        // can be taken.
        ViewUtils.setVisible(requireView().findViewById<VectorCompatButton>(R.id.btnSetPassword), !data.password)
    }

    /**
     * A display name is changed only with a registered, verified e-mail; a pending request is shown
     * (and can be cancelled) instead of a new one.
     */
    private fun openDisplayName(data: ResultListStatusLoginModel.Data) {
        val emailStatus = data.emailStatus?.status
        // Checked top down: a pending nickname wins even with no e-mail; then come no e-mail, a
        // pending e-mail, an unverified one, and last a verified one. For example, an e-mail
        // status of null is not "verified", so it opens the verify screen.
        when {
            // The last request is read from ChangeDisplayNameWaitFragment's companion, not from
            // the status data.
            data.nicknameStatus == STATUS_PENDING -> ChangeDisplayNameWaitActivity.startActivityForResult(
                mActivity, data.nickname, ChangeDisplayNameWaitFragment.lastNicknameRequest, screenName, category, REQUEST_CODE_DISPLAY_NAME
            )
            data.email.isNullOrEmpty() -> ChangeDisplayNameRegisterActivity.start(mActivity, screenName, category, REQUEST_CODE_DISPLAY_NAME)
            // Started without a result, so coming back from it does not reload the status.
            emailStatus == STATUS_PENDING -> ChangeDisplayNameVerifyWaitActivity.startActivity(mActivity, screenName, category)
            emailStatus != STATUS_VERIFIED -> ChangeDisplayNameVerifyActivity.start(mActivity, screenName, category, REQUEST_CODE_DISPLAY_NAME)
            else -> ChangeDisplayNameActivity.startActivityForResult(mActivity, screenName, category, REQUEST_CODE_DISPLAY_NAME)
        }
    }

    private fun openEmail(data: ResultListStatusLoginModel.Data) {
        val emailStatus = data.emailStatus?.status
        // A pending change wins over everything else. For example, no current e-mail and a pending
        // address "x" open the wait screen in mode "set" with current "" and change "x"; a current
        // e-mail gives mode "change".
        when {
            // The reference code comes from RegisterEmailWaitFragment's companion, which its
            // resend updates.
            emailStatus == STATUS_PENDING -> RegisterEmailWaitActivity.startActivityForResult(
                mActivity,
                if (data.email.isNullOrEmpty()) MODE_SET else MODE_CHANGE,
                data.email ?: "",
                data.emailStatus?.email ?: "",
                RegisterEmailWaitFragment.lastReferenceCode,
                screenName, category, REQUEST_CODE_EMAIL
            )
            // With no e-mail, the register screen opens in state "no_email" with no current
            // address.
            data.email.isNullOrEmpty() -> RegisterEmailActivity.startActivityForResult(
                mActivity, STATE_NO_EMAIL, null, screenName, category, REQUEST_CODE_EMAIL
            )
            // An e-mail whose status is neither "pending" nor "verified" goes through identity
            // confirmation first, in state "active".
            emailStatus != STATUS_VERIFIED -> ConfirmIdentifyNotVerifyActivity.startActivityForResult(
                mActivity, screenName, category, STATE_ACTIVE, data.email, REQUEST_CODE_EMAIL
            )
            else -> RegisterEmailActivity.startActivityForResult(
                mActivity, STATE_ACTIVE, data.email, screenName, category, REQUEST_CODE_EMAIL
            )
        }
    }

    /**
     * Logs the bottom-back label, then finishes the host without a result, like the top arrow.
     */
    fun handleBackPressed() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        mActivity.finish()
    }

    /**
     * Any screen that finished with a result changed something: the states are read again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts; a cancelled screen leaves the shown status as it is.
        if (resultCode == Activity.RESULT_OK) {
            loadStatus()
        }
    }

    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        // Taps before the first successful load are dropped.
        val data = status ?: return
        when (view?.id) {
            R.id.btnChangeDisplayName -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_change_display_name))
                openDisplayName(data)
            }
            R.id.btnRegisterEmail -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_register_email))
                openEmail(data)
            }
            R.id.btnChangePassword -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_change_password))
                // Both password screens share REQUEST_CODE_PASSWORD; onActivityResult does not
                // tell them apart.
                ChangePasswordActivity.startActivityForResult(mActivity, screenName, category, REQUEST_CODE_PASSWORD)
            }
            R.id.btnSetPassword -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_set_password))
                SetPasswordActivity.startActivityForResult(mActivity, screenName, category, REQUEST_CODE_PASSWORD)
            }
        }
    }

    companion object {
        private const val ARGUMENT_EMAIL_TOKEN = "EXTRA_GENERAL_INFORMATION_EMAIL_TOKEN"
        private const val STATUS_PENDING = "pending"
        private const val STATUS_VERIFIED = "verified"
        private const val STATE_NO_EMAIL = "no_email"
        private const val STATE_ACTIVE = "active"
        private const val MODE_SET = "set"
        private const val MODE_CHANGE = "change"
        private const val REQUEST_CODE_DISPLAY_NAME = 1001
        private const val REQUEST_CODE_EMAIL = 1003
        private const val REQUEST_CODE_PASSWORD = 1005

        /**
         * There is no category argument, because category is fixed above.
         */
        fun newInstance(emailToken: String, referrer: String): GeneralInformationFragment {
            val fragment = GeneralInformationFragment()
            fragment.arguments = Bundle().apply {
                putString(ARGUMENT_EMAIL_TOKEN, emailToken)
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
            }
            return fragment
        }
    }
}
