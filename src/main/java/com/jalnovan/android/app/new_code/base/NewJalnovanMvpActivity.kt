/*
 * Screens an activity's logged-in user for ban and report status and opens the matching screen. On
 * creation it watches the account's login state and banned message; the first login emission that
 * passes the checks triggers a status request. That request first attaches, once, the observers on
 * the shared load-state LiveData and on both view models' results, then calls one of two view
 * models, chosen by a config flag. Each result either does nothing, opens the report dialog, opens
 * the ban screen or resets the account state. Subclasses can turn the checks off and can override
 * how each screen is started.
 */
package com.jalnovan.android.app.new_code.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.ui.ban_and_report.BanAccountActivity
import com.jalnovan.android.app.new_code.ui.ban_and_report.ReportDialogActivity
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.BanAccountActivityModel
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.ReportDialogActivityModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.viewmodel.CheckStatusViewModel
import com.jalnovan.android.app.new_code.viewmodel.ProfileViewModel
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity
import com.jalnovan.android.app.ui.base.BaseContract
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NewJalnovanMvpActivity<P : BaseContract.Presenter> : JalnovanMvpActivity<P>() {

    private val accountManager: AccountManager by inject()
    private val prefs : AppPreferences by inject()
    private val profileViewModel: ProfileViewModel by viewModel()
    private val checkStatusViewModel: CheckStatusViewModel by viewModel()

    /**
     * Both LiveData objects are handed to whichever view model makes the request, so one observer
     * on the initial-load state covers both request paths.
     */
    private val fragmentInitialLoad: MutableLiveData<NetworkState> =  MutableLiveData()
    private val fragmentNetworkState: MutableLiveData<NetworkState> = MutableLiveData()
    /**
     * Read each time a login emission or confirm dialog arrives, not only at creation, so changing
     * it later still affects checks that have not yet run.
     */
    private var isCheckStatusBanAndReport: Boolean = true
    /**
     * Guards against registering a second set of observers when the request is repeated, which
     * would run every result handler twice.
     */
    private var isResultObserved: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkStatusBanAndReport()
    }

    /**
     * None of the parameters are used; the call only repeats the status request while checks are
     * enabled.
     */
    override fun showConfirmDialog(message: String?, actionId: String?, accessToken: String?, refreshToken: String?, nickname: String?, avatar: String?, badges: MutableList<String>?, newAccessToken: String?, newRefreshToken: String?) {
        if (isCheckStatusBanAndReport) requestBanAndReport()
    }

    override fun showAlert(message: String?) {
        startBanAccountActivity("", BanAccountActivityModel(message))
    }

    open fun checkStatusBanAndReport() {
        accountManager.loginState.observe(this, Observer {
            // The preference is set before the request is issued, so once it reads true, later
            // login emissions in this or any other activity sharing the same preferences do not
            // request again.
            if (it && isCheckStatusBanAndReport && !prefs.isBanStatusChecked) {
                prefs.isBanStatusChecked = true
                requestBanAndReport()
            }
        })

        accountManager.bannedMessage.observe(this, Observer {
            // A message equal to the literal text "null" is skipped; any other value, including an
            // empty string, opens the ban screen.
            if (it != "null") {
                startBanAccountActivity("", BanAccountActivityModel(it))
            }
        })
    }

    open fun requestBanAndReport() {
        // Observers are attached once, before the first request is issued, so they see the results it posts.
        if (!isResultObserved) {
            isResultObserved = true
            initAfter()
            initResultData()
        }
        // Both branches pass the same LiveData pair and true as the third argument; only the view
        // model doing the work differs.
        when(ConfigVersionUtils.getSprint4_y2021()) {
            true -> checkStatusViewModel.getCheckStatus(
                fragmentInitialLoad,
                fragmentNetworkState,
                true
            )
            else -> profileViewModel.getProfile(fragmentInitialLoad, fragmentNetworkState, true)
        }
    }

    open fun startBanAccountActivity(
        screenName: String,
        banAccountActivityModel: BanAccountActivityModel
    ) {
        BanAccountActivity.startActivity(this, banAccountActivityModel)
    }

    open fun startReportDialogActivity(
        screenName: String,
        reportDialogActivityModel: ReportDialogActivityModel
    ) {
        ReportDialogActivity.startActivity(this, reportDialogActivityModel)
    }

    /**
     * Call it before a login emission or confirm dialog arrives to keep that event from sending a
     * status request.
     */
    open fun isCheckStatusBanAndReport(isCheckStatusBanAndReport: Boolean) {
        this.isCheckStatusBanAndReport = isCheckStatusBanAndReport
    }

    private fun initAfter() {
        fragmentInitialLoad.observe(this, Observer {
            if (it != null) {
                // Only codes -14 and -9 reset the account state; any other code, and a null state,
                // leaves it as it is.
                when (it.code) {
                    -14 -> {
                        accountManager.resetAccountState()
                    }
                    -9 -> {
                        accountManager.resetAccountState()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Both observers are attached whichever path the config flag picks, so each is ready if a
     * result is posted to it.
     */
    private fun initResultData() {
        checkStatusViewModel.resultCheckStatusModel.observe(this, Observer {
            if (it != null) {
                if (it.success) {
                    it.let {
                        val profileModelData = it.data
                        // A null data object gives a null status and falls to the else branch, so
                        // it resets the account like a failed call.
                        when (profileModelData?.userStatus) {
                            1 -> {
                            }
                            // Example: a status of 2 with message "m" and detail "d" opens the
                            // report dialog showing "m" and "d"; status 3 does the same, and
                            // status 1 does nothing.
                            2 -> startReportDialogActivity(
                                "",
                                ReportDialogActivityModel(
                                    profileModelData.userStatusMessage,
                                    profileModelData.userStatusDetail
                                )
                            )
                            3 -> startReportDialogActivity(
                                "",
                                ReportDialogActivityModel(
                                    profileModelData.userStatusMessage,
                                    profileModelData.userStatusDetail
                                )
                            )
                            0 -> startBanAccountActivity("", BanAccountActivityModel(profileModelData.userStatusMessage))
                            else -> accountManager.resetAccountState()
                        }
                    }
                } else accountManager.resetAccountState()
            } else accountManager.resetAccountState()

        })

        // Mirrors the handler above, except that status, message and detail are read from a nested
        // user-status object; a null data object or null nested object resets the account state.
        profileViewModel.resultProfileModel.observe(this, Observer {
            if (it != null) {
                if (it.success) {
                    it.let {
                        val profileModelData = it.data
                        val userStatusModel = profileModelData?.userStatus
                        when (userStatusModel?.status) {
                            1 -> {
                            }
                            2 -> startReportDialogActivity(
                                "",
                                ReportDialogActivityModel(
                                    userStatusModel.message,
                                    userStatusModel.detail
                                )
                            )
                            3 -> startReportDialogActivity(
                                "",
                                ReportDialogActivityModel(
                                    userStatusModel.message,
                                    userStatusModel.detail
                                )
                            )
                            0 -> startBanAccountActivity("", BanAccountActivityModel(userStatusModel.message))
                            else -> accountManager.resetAccountState()
                        }
                    }
                } else accountManager.resetAccountState()
            } else accountManager.resetAccountState()
        })

    }
}
