/*
 * Shows the social-account choices for an email and starts email OTP verification through a linked
 * Facebook or Google account. newInstance packs the email, a state string and a mixed list into
 * arguments, and restoreArguments reads them back. setupView then registers the observers, wires
 * the buttons and reveals the Facebook and Google buttons for matching list entries. A tap turns
 * the stored token into a password and asks RequestOtpEmailViewModel for an OTP email. The result
 * opens RegisterEmailConfirmActivity with request code 1004, and its answer is passed back to the
 * host activity or closes it.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.multiple_social

import debug.log.DebugLog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultFacebook
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultGoogle
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm.RegisterEmailConfirmActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait.RegisterEmailWaitFragment
import com.jalnovan.android.app.new_code.utils.JWTGenerateUtils
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.utils.ReplaceLettersWithDotsUtils
import com.jalnovan.android.app.new_code.viewmodel.RequestOtpEmailViewModel
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment is its own click listener and analytics interface, and the layout defaults to the
 * multi social contact screen.
 */
class MultiSocialFragment(override val layoutResId: Int = R.layout.fragment_multi_social_contact) :
    NewBaseFragment(layoutResId), View.OnClickListener,
    AnalyticSingletonInterface {

    /**
     * Scoped through Koin; initResultData observes its resultRequestOtpEmailModel, and
     * getRequestOtpEmail feeds it a request.
     */
    private val requestOtpEmailViewModel: RequestOtpEmailViewModel by viewModel()

    private val analyticsHelper: AnalyticsHelper by inject()

    /**
     * Read from arguments and sent with every OTP request; verifiedByFacebook and verifiedByGoogle
     * unwrap it with !!, so it must be set before a button is tapped.
     */
    private var email: String? = null

    /**
     * Not read here beyond being forwarded unchanged to RegisterEmailConfirmActivity.
     */
    private var state: String? = null

    /**
     * Filled by setSectionSocial from listSort; if the list holds several ResultFacebook items,
     * the last one wins.
     */
    private var resultFacebook: ResultFacebook? = null

    private var resultGoogle: ResultGoogle? = null

    /**
     * Assigned only in onAttach when the host is a MultiSocialContactActivity; any later use under
     * another host throws, because the lateinit property stays unset.
     */
    private lateinit var mActivity: MultiSocialContactActivity
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    /**
     * The same object as this, handed to every button in initButton so that all taps arrive in
     * onClick.
     */
    private val onClickListener: View.OnClickListener = this
    private val category: String = ""

    /**
     * Holds mixed objects from arguments; only ResultFacebook and ResultGoogle entries affect the
     * screen, and setSectionSocial skips all others.
     */
    private var listSort: ArrayList<Any> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MultiSocialContactActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)

        email = args.getString("EXTRA_MULTI_SOCIAL_CONTACT_EMAIL")
        state = args.getString("EXTRA_MULTI_SOCIAL_CONTACT_STATE")
        // The cast is unchecked, and it expects newInstance to have put a list under this key.
        listSort = args.getSerializable("EXTRA_MULTI_SOCIAL_CONTACT_LIST_SORT") as ArrayList<Any>
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        ((requireActivity() as? AppCompatActivity)?.apply {
            // The toolbar becomes the action bar only when the host is an AppCompatActivity;
            // otherwise the safe cast skips the whole block.
            setSupportActionBar(view?.findViewById(AppResourceIds.ViewIds.toolbar))
            supportActionBar?.apply {
                setTitle(R.string.toolbar_title_social_contact)
                setDisplayHomeAsUpEnabled(true)
            }
        })
        // The navigation arrow goes through the no-argument onBackPressedCallBack, so it closes
        // the activity without sending a result.
        requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar).setNavigationOnClickListener {
            this@MultiSocialFragment.onBackPressedCallBack()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    /**
     * The observers are registered first, so a status or result that arrives after the buttons are
     * wired is not missed. setSectionSocial runs last because it changes views that must already
     * exist.
     */
    override fun setupView() {
        super.setupView()
        initResultData()
        initButton()
        initAfter()
        setSectionSocial()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initButton() {
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnFacebook).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnLine).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnAppleId).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnEmail).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnPhoneNumber).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel).setOnClickListener(onClickListener)
    }

    private fun initAfter() {
        // This is the same LiveData passed into the view model in getRequestOtpEmail, so the
        // statuses of the OTP request arrive here.
        fragmentInitialLoad.observe(this, Observer {
            it?.let { loading ->
                // Status codes without their own branch just show the content again
                when (loading.status) {
                    -8 -> {
                        // Status -8 shows the loading overlay and hides the content.
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).setVisible(true)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout).setVisible(false)
                    }
                    -9 -> {
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout).setVisible(true)
                        // The throwable's message is preferred; if it is absent, a generic error
                        // text is shown.
                        showDialog1Button(
                            mActivity,
                            it.throwable?.message
                                ?: ResourceUtils.getString(R.string.txt_something_wrong),
                            category,
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                    -14 -> {
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout).setVisible(true)
                        showDialog1Button(
                            mActivity,
                            it.throwable?.message ?: ResourceUtils.getString(R.string.error_message_no_internet),
                            category,
                            ResourceUtils.getString(R.string.ga_no_internet)
                        )
                    }
                    -5 -> {
                        // Statuses -5, -4 and -11 only record an analytics screen view and leave
                        // the visibility of both layouts unchanged.
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            javaClass.simpleName
                        )
                    }
                    -4 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            javaClass.simpleName
                        )
                    }
                    -11 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            javaClass.simpleName
                        )
                    }
                    -6 -> {
                    }
                    else -> {
                        // Any other status, including an unknown code, hides the overlay and shows
                        // the content.
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading).setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout).setVisible(true)
                    }
                }
            }
        })
    }

    /**
     * Each entry is checked by type. For example, [ResultGoogle, "x", ResultFacebook] reveals the
     * Google button and then the Facebook button, and "x" is ignored. A button whose type is
     * absent keeps the visibility set in the layout.
     */
    private fun setSectionSocial() {
        val sizeResult = listSort.size
        for (i in 0 until sizeResult) {
            val item = listSort[i]
            if (item is ResultFacebook) {
                resultFacebook = listSort[i] as ResultFacebook
                showBtnFacebook()
            } else if (item is ResultGoogle) {
                resultGoogle = listSort[i] as ResultGoogle
                showBtnGoogle()
            }
        }
    }

    private fun showBtnFacebook() {
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnFacebook).apply { visibility = View.VISIBLE }
    }

    private fun showBtnGoogle() {
        if (resultGoogle?.email?.let { it.isNotEmpty() } == true) {
            val email = resultGoogle?.email

            requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).apply {
                text = "${ResourceUtils.getString(
                    R.string.txt_btn_auth_google
                )} ${ReplaceLettersWithDotsUtils.getNameBtnGoogle(email ?: "")}"
                visibility = View.VISIBLE
            }
        } else if (resultGoogle != null) {
            requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).apply { visibility = View.GONE }
        }
    }

    private fun verifiedByFacebook() {
        // The token is required; without it the tap is only logged and no request is made.
        if (resultFacebook != null && resultFacebook!!.token != null) {
            // The raw token is not sent; it first goes through JWTGenerateUtils.generatePassword,
            // and the output is passed as the authentication value with type "facebook".
            val token = JWTGenerateUtils.generatePassword(resultFacebook!!.token!!)
            getRequestOtpEmail("facebook", token, this.email!!)
        } else {
            DebugLog.log("error")
        }
    }

    private fun verifiedByGoogle() {
        if (resultGoogle != null && resultGoogle!!.token != null) {
            // Same as the Facebook path, but the request carries the type "google".
            val token = JWTGenerateUtils.generatePassword(resultGoogle!!.token!!)
            getRequestOtpEmail("google", token, this.email!!)
        } else {
            DebugLog.log("error")
        }
    }

    private fun gotoRegisterEmailConfirmActivity(isSuccess: Boolean, message: String) {
        // Request code 1004 is the one that onActivityResult checks, so the confirm screen's
        // answer comes back to this fragment.
        RegisterEmailConfirmActivity.startActivityForResult(
            mActivity, isSuccess, message, state, null,
            null, 1004
        )
    }

    /**
     * The value is placed under KEY_RETURN_MULTI_SOCIAL_CONTACT and handed to the base class's
     * two-argument onBackPressedCallBack, which receives the activity and the map.
     */
    private fun returnResult(returnTypeResult: String) {
        val resultMap: HashMap<String, Any> = HashMap()
        resultMap["KEY_RETURN_MULTI_SOCIAL_CONTACT"] = returnTypeResult
        onBackPressedCallBack(mActivity, resultMap)
    }

    /**
     * This no-argument overload just finishes the host activity; unlike returnResult, it builds no
     * result map.
     */
    fun onBackPressedCallBack() {
        mActivity.finish()
    }

    private fun getRequestOtpEmail(
        verifyMemberType: String,
        verifyMemberAuthen: String,
        email: String
    ) {
        requestOtpEmailViewModel.apply {
            // The fragment's network-state and initial-load LiveData are passed in, so the view
            // model reports progress and errors to the observer in initAfter. All three flags are
            // set to true for this single request.
            getRequestOtpEmail(
                fragmentNetworkState,
                fragmentInitialLoad,
                verifyMemberType,
                verifyMemberAuthen,
                email,
                isNecessary = true,
                isShowProgress = true,
                isLast = true
            )
        }
    }

    private fun initResultData() {
        // A null result shows a warning. A successful result without data also shows a warning. A
        // successful result with data, or any failed result, opens the confirm screen.
        requestOtpEmailViewModel.resultRequestOtpEmailModel.observe(this, Observer {
            if (it != null) {
                if (it.isSuccess) {
                    if (it.data != null) {
                        // The returned data is stored in RegisterEmailWaitFragment's shared
                        // lastReferenceCode field before the confirm screen opens.
                        RegisterEmailWaitFragment.lastReferenceCode = it.data
                        gotoRegisterEmailConfirmActivity(
                            it.isSuccess,
                            it.message ?: ResourceUtils.getString(R.string.txt_something_wrong)
                        )
                    } else {
                        showWarningMessage(
                            mActivity, null,
                            ResourceUtils.getString(R.string.txt_something_wrong),
                            category, ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                } else {
                    // A failure also opens the confirm screen, with isSuccess false and the server
                    // message or a generic text.
                    gotoRegisterEmailConfirmActivity(
                        isSuccess = it.isSuccess,
                        message = it.message ?: ResourceUtils.getString(R.string.txt_something_wrong)
                    )
                }
            } else {
                showWarningMessage(
                    mActivity,
                    null,
                    ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 1004 is handled. RESULT_OK with the success extra returns success to the host.
        // RESULT_OK with any other extra does nothing. Any other result code closes the activity.
        if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                if (data?.getStringExtra("KEY_RETURN_REGISTER_EMAIL_CONFIRM") == "KEY_RETURN_TYPE_REGISTER_EMAIL_CONFIRM_SUCCESS") {
                    returnResult("KEY_RETURN_TYPE_REGISTER_EMAIL_CONFIRM_SUCCESS")
                }
            } else {
                onBackPressedCallBack()
            }
        }
    }

    /**
     * The tapped view is matched by comparing it with each button looked up again in the current
     * view. Cancel closes the activity, and only the Facebook and Google buttons start
     * verification.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel)) {
                onBackPressedCallBack()
            } else if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnFacebook)) {
                verifiedByFacebook()
            } else if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle)) {
                verifiedByGoogle()
            } else if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnLine)) {
            } else if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnAppleId)) {
            } else if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnEmail)) {
            } else if (v == view?.findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnPhoneNumber)) {
            }
        }
    }

    override fun onEventClick(action: String, label: String) {

    }

    companion object {
        /**
         * Builds the fragment with email, state and list in its arguments, under the same keys
         * that restoreArguments reads.
         */
        fun newInstance(
            email: String,
            listSort: ArrayList<Any>,
            state: String
        ): MultiSocialFragment {
            val bundle = Bundle()
            val fragment = MultiSocialFragment()
            bundle.putString("EXTRA_MULTI_SOCIAL_CONTACT_EMAIL", email)
            bundle.putString("EXTRA_MULTI_SOCIAL_CONTACT_STATE", state)
            bundle.putSerializable("EXTRA_MULTI_SOCIAL_CONTACT_LIST_SORT", listSort)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
