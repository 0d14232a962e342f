/*
 * An abstract base activity that, once a login is seen, asks the server for the account's ban or
 * report status and acts on the answer. A ban status opens the ban screen, a report status opens a
 * report dialog, and failed or unexpected results reset the account. onCreate watches the account
 * manager's login state and ban message. The first qualifying login registers the result observers
 * once and sends either the check-status or the profile request, chosen by a config flag. Both
 * requests share the same two LiveData holders, and a stored preference stops the request from
 * repeating once it has been handled.
 */
package com.jalnovan.android.app.new_code.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.ui.ban_and_report.BanAccountActivity
import com.jalnovan.android.app.new_code.ui.ban_and_report.ReportDialogActivity
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.BanAccountActivityModel
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.ReportDialogActivityModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.viewmodel.CheckStatusViewModel
import com.jalnovan.android.app.new_code.viewmodel.ProfileViewModel
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NewBaseActivity(
    private var statusBarColor: Int?
) : BaseActivity(statusBarColor) {

    private val accountManager: AccountManager by inject()

    private val prefs by inject<AppPreferences>()

    private val profileViewModel: ProfileViewModel by viewModel()

    private val checkStatusViewModel: CheckStatusViewModel by viewModel()

    /**
     * Guards initAfter and initResultData so their observers are registered only once, even if
     * requestBanAndReport runs again; registering them twice would open duplicate screens for a
     * single result.
     */
    private var isInitResultData = false

    /**
     * Passed to both view-model requests as the initial-load state and observed in initAfter.
     */
    private val fragmentInitialLoad = MutableLiveData<NetworkState>()

    private val fragmentNetworkState = MutableLiveData<NetworkState>()

    /**
     * Extra gate on the login-triggered request; nothing in this class reassigns it, so it stays
     * true.
     */
    private var isCheckStatusBanAndReport = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each observer uses this activity as lifecycle owner, so it is dropped automatically when
        // the activity is destroyed.
        checkStatusBanAndReport()
    }

    open fun checkStatusBanAndReport() {
        accountManager.loginState.observe(this) { isLogin: Boolean ->
            if (isLogin && isCheckStatusBanAndReport && !prefs.isBanReportHandled()) {
                // Marked handled before the request is sent, so later login emissions do not send
                // it again, even if this request fails.
                prefs.setBanReportHandled(true)
                requestBanAndReport()
            }
        }
        accountManager.banStatusMessage.observe(this) { accessToken ->
            if (accessToken != "null") {
                startBanAccountActivity("", BanAccountActivityModel(accessToken))
            }
        }
    }

    open fun requestBanAndReport() {
        if (!isInitResultData) {
            initAfter()
            initResultData()
            isInitResultData = true
        }
        // Each view model fills its own result LiveData, and initResultData routes that result.
        if (ConfigVersionUtils.getSprint4_y2021()) {
            checkStatusViewModel.getCheckStatus(fragmentInitialLoad, fragmentNetworkState, true)
        } else {
            profileViewModel.getProfile(fragmentInitialLoad, fragmentNetworkState, true)
        }
    }

    /**
     * screenName is unused here, so overriding subclasses are free to use it.
     */
    open fun startBanAccountActivity(screenName: String, banAccountActivityModel: BanAccountActivityModel) {
        BanAccountActivity.startActivity(this, banAccountActivityModel)
    }

    open fun startReportDialogActivity(screenName: String, reportDialogActivityModel: ReportDialogActivityModel) {
        ReportDialogActivity.startActivity(this, reportDialogActivityModel)
    }

    private fun initAfter() {
        // Runs on every update to the initial-load state; null states are skipped.
        fragmentInitialLoad.observe (this) { networkState ->
            if (networkState != null) {
                // These error codes reset the account
                when (networkState.code) {
                    -14, -9 -> {
                        accountManager.resetAccount()
                    }
                }
            }
        }
    }

    private fun initResultData() {
        checkStatusViewModel.resultCheckStatusModel.observe(this) { resultCheckStatus ->
            if (resultCheckStatus != null && resultCheckStatus.isSuccess) {
                val data = resultCheckStatus.data
                if (data != null) {
                    // For example, 0 opens the ban screen with statusMessage, 2 or 3 open the
                    // report dialog, 1 does nothing, and null or any other value, such as 4,
                    // resets the account.
                    when (data.userStatus) {
                        null -> accountManager.resetAccount()
                        0 -> startBanAccountActivity("", BanAccountActivityModel(data.statusMessage))
                        // Status 1 needs no action
                        1 -> {}
                        2, 3 -> startReportDialogActivity("", ReportDialogActivityModel(data.statusMessage, data.statusDetail))
                        else -> accountManager.resetAccount()
                    }
                } else accountManager.resetAccount()
            } else {
                // A null or unsuccessful result also resets the account rather than leaving the
                // status unknown.
                accountManager.resetAccount()
            }
        }

        // Uses the same routing as the check-status result, but the code, message and detail come
        // from the nested userStatus object; a missing userStatus resets the account.
        profileViewModel.resultProfileModel.observe(this) { resultProfile ->
            if (resultProfile != null && resultProfile.isSuccess) {
                val data = resultProfile.data
                if (data != null) {
                    val userStatus = data.userStatus
                    if (userStatus != null) {
                        when (userStatus.status) {
                            0 -> startBanAccountActivity("", BanAccountActivityModel(userStatus.message))
                            // Status 1 needs no action
                            1 -> {}
                            2, 3 -> startReportDialogActivity("", ReportDialogActivityModel(userStatus.message, userStatus.detail))
                            else -> accountManager.resetAccount()
                        }
                    } else accountManager.resetAccount()
                } else accountManager.resetAccount()
            } else {
                accountManager.resetAccount()
            }
        }
    }
}
