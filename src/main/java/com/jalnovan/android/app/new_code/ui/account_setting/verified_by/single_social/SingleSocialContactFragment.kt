/*
 * Lets the user confirm their email through a social login linked to the account. Arguments supply
 * the email, a state value and a mixed list of login results, and the Facebook and Google buttons
 * are shown for whichever results appear in that list. Tapping one turns that provider's token
 * into a JWT and asks RequestOtpEmailViewModel for an OTP email, while fragmentInitialLoad drives
 * the loading overlay and error dialogs. The result opens RegisterEmailConfirmActivity under
 * request code 1004, and its answer either reports success back through the base callback or
 * finishes the host activity.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.single_social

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
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements View.OnClickListener itself, so a single onClick handles every button.
 */
class SingleSocialContactFragment(override val layoutResId: Int = R.layout.fragment_single_social_contact) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Assigned only in onAttach and only when the host is SingleSocialContactActivity; dialogs,
     * finish and the confirm-screen launch all read it, so under any other host they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: SingleSocialContactActivity
    private val requestOtpEmailViewModel: RequestOtpEmailViewModel by viewModel()
    private val analyticsHelper by inject<AnalyticsHelper>()
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    /**
     * Same object as this fragment; initButton hands it to every button so each click lands in
     * onClick.
     */
    private val onClickListener: View.OnClickListener = this@SingleSocialContactFragment
    private val category: String = ""

    /**
     * Read with !! in both verify methods, so the email argument must be present before a provider
     * button is tapped.
     */
    private var email: String? = null
    private var state:String? = null
    private var resultFacebook: ResultFacebook? = null
    private var resultGoogle: ResultGoogle? = null
    /**
     * Holds mixed element types; only ResultFacebook and ResultGoogle entries are acted on, and
     * any other element is skipped.
     */
    private var listSort:ArrayList<Any> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SingleSocialContactActivity) {
            mActivity = context
        }
    }

    /**
     * Keys must match the ones written in newInstance. The list argument must be present, since
     * casting a missing (null) value to the non-null ArrayList type throws.
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        email = args.getString("EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL")
        state = args.getString("EXTRA_SINGLE_SOCIAL_CONTACT_STATE")
        listSort = args.getSerializable("EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT") as ArrayList<Any>
    }

    /**
     * The toolbar becomes the support action bar only when the host is an AppCompatActivity. The
     * navigation click listener is set either way and finishes the host.
     */
    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
        val appCompatActivity = requireActivity() as? AppCompatActivity
        appCompatActivity?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.let { actionBar ->
                actionBar.setTitle(R.string.toolbar_title_social_contact)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }

        // Handle back button click
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    /**
     * Both observers are registered before initResultData runs, so a status posted while the
     * buttons are being prepared is still seen.
     */
    override fun setupView() {
        super.setupView()
        observeRequestOtpEmail()
        initButton()
        observeActionState()
        initResultData()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * All seven buttons share one listener, and onClick tells them apart by comparing the clicked
     * view with each looked-up button.
     */
    private fun initButton() {
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnFacebook).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnLine).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnAppleId).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnEmail).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnPhoneNumber).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel).setOnClickListener(onClickListener)
    }

    /**
     * Maps fragmentInitialLoad statuses to UI effects. -8 shows the loading overlay and hides the
     * content. -14 and -9 reverse that and show a one-button dialog. -11, -4 and -5 only record an
     * analytics screen view and leave visibility alone. -6 does nothing, and any other status
     * hides the overlay and shows the content.
     */
    private fun observeActionState() {
        fragmentInitialLoad.observe(this, Observer { networkState ->
            networkState?.let {
                when (it.status) {
                    -14 -> {
                        run {
                            with(ViewUtils) {
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading),
                                    false
                                )
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout),
                                    true
                                )
                            }
                            // The error's own message wins; with no message, the generic
                            // no-internet text is shown instead.
                            showDialog1Button(
                                mActivity,
                                it.error?.message ?: ResourceUtils.getString(R.string.error_message_no_internet),
                                category,
                                ResourceUtils.getString(R.string.ga_no_internet)
                            )
                        }
                    }
                    -6 -> { }
                    -9 -> {
                        run {
                            with(ViewUtils) {
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading),
                                    false
                                )
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout),
                                    true
                                )
                            }
                            // Same fallback rule as the -14 branch, but the default text is the
                            // generic something-went-wrong string.
                            showDialog1Button(
                                mActivity,
                                it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                                category,
                                ResourceUtils.getString(R.string.ga_something_wrong)
                            )
                        }
                    }
                    -8 -> {
                        run {
                            with(ViewUtils) {
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading),
                                    true
                                )
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout),
                                    false
                                )
                            }
                        }
                    }
                    -11 -> {
                        run {
                            // this here is the fragment, because run without a receiver keeps the
                            // outer this, so the screen name sent is
                            // "SingleSocialContactFragment".
                            AnalyticSingleton.getInstance().setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_no_data),
                                this.javaClass.simpleName
                            )
                        }
                    }
                    -4 -> {
                        run {
                            AnalyticSingleton.getInstance().setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_no_internet),
                                this.javaClass.simpleName
                            )
                        }
                    }
                    -5 -> {
                        run {
                            AnalyticSingleton.getInstance().setAnalyticScreenView(
                                mActivity,
                                ResourceUtils.getString(R.string.ga_something_wrong),
                                this.javaClass.simpleName
                            )
                        }
                    }
                    else -> {
                        run {
                            with(ViewUtils) {
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_action_loading),
                                    false
                                )
                                setVisible(
                                    requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.parentGeneralInformationLayout),
                                    true
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Walks the list in order and keeps the last entry of each type. With two ResultGoogle
     * entries, the second overwrites resultGoogle and relabels the button again. An empty list
     * leaves both buttons at their layout visibility.
     */
    private fun initResultData() {
        for (i in 0 until listSort.size) {
            when {
                listSort[i] is ResultFacebook -> {
                    resultFacebook = listSort[i] as ResultFacebook
                    showBtnFacebook()
                }
                listSort[i] is ResultGoogle -> {
                    resultGoogle = listSort[i] as ResultGoogle
                    showBtnGoogle()
                }
            }
        }
    }

    /**
     * Only makes the button visible; unlike the Google button, its label is never changed.
     */
    private fun showBtnFacebook() {
        requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnFacebook).visibility = View.VISIBLE
    }

    /**
     * A missing result hides the button. Any present result shows it, and when the result's email
     * is non-empty, the label becomes the txt_btn_auth_google text, a space, and the masked email
     * from ReplaceLettersWithDotsUtils. A null or empty email keeps the layout's label.
     */
    private fun showBtnGoogle() {
        if (resultGoogle != null) {
            if (resultGoogle!!.email != null) {
                if (resultGoogle!!.email!!.isNotEmpty()) {
                    val accountGoogle = ReplaceLettersWithDotsUtils.getNameBtnGoogle(resultGoogle!!.email!!)
                    requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).text = ResourceUtils.getString(R.string.txt_btn_auth_google) + " " + accountGoogle
                }
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).visibility = View.VISIBLE
            } else {
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle).visibility = View.GONE
        }
    }

    /**
     * Needs both a stored ResultFacebook and its token. If either is missing, it only writes
     * "error" to the debug log, gives the user no feedback and sends no request.
     */
    private fun verifiedByFacebook() {
        if (resultFacebook != null) {
            if (resultFacebook!!.token != null) {
                // JWTGenerateUtils is an object, so this local only refers to the same single
                // instance.
                val jwtGenerateUtils = JWTGenerateUtils
                val jwt = jwtGenerateUtils.generatePassword(resultFacebook!!.token!!)
                // "facebook" is sent as the verify type, and the JWT built from the provider token
                // is sent as the authentication value.
                getRequestOtpEmail("facebook", jwt, email!!)
            } else {
                DebugLog.log("error")
            }
        } else {
            DebugLog.log("error")
        }
    }

    /**
     * Same flow as verifiedByFacebook, using the Google result and the "google" type.
     */
    private fun verifiedByGoogle() {
        if (resultGoogle != null) {
            if (resultGoogle!!.token != null) {
                val jwtGenerateUtils = JWTGenerateUtils
                val jwt = jwtGenerateUtils.generatePassword(resultGoogle!!.token!!)
                getRequestOtpEmail("google", jwt, email!!)
            } else {
                DebugLog.log("error")
            }
        } else {
            DebugLog.log("error")
        }
    }

    private fun gotoRegisterEmailConfirmActivity(isSuccess: Boolean, message: String) {
        // Passes state through unchanged. Request code 1004 must match the branch in
        // onActivityResult, or the confirm screen's answer is ignored.
        RegisterEmailConfirmActivity.startActivityForResult(mActivity, isSuccess, message, state, null, null, 1004)
    }

    /**
     * Wraps the value under KEY_RETURN_SINGLE_SOCIAL_CONTACT and hands the map to the base class's
     * callback together with the host activity.
     */
    private fun onBackPressedCallBack(data: String) {
        onBackPressedCallBack(mActivity, hashMapOf<String, Any>("KEY_RETURN_SINGLE_SOCIAL_CONTACT" to data))
    }

    /**
     * Finishes the host directly without setting an activity result.
     */
    fun onBackPressed() {
        mActivity.finish()
    }

    override fun onEventClick(action: String, label:String) {
        // [GA] add onEventClick Here
    }

    companion object {
        /**
         * The keys must mirror restoreArguments. When the arguments are saved, the list is written
         * with Java serialization, so its elements must be Serializable.
         */
        fun newInstance(email: String, listSort:ArrayList<Any>, state:String): SingleSocialContactFragment {
            val bundle = Bundle()
            val fragment = SingleSocialContactFragment()

            bundle.putString("EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL", email)
            bundle.putString("EXTRA_SINGLE_SOCIAL_CONTACT_STATE", state)
            bundle.putSerializable("EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT", listSort)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Network config
    private fun getRequestOtpEmail(verifyMemberType:String, verifyMemberAuthen:String, email:String) {
        // Passes the fragment's own network-state and initial-load LiveData into the view model,
        // so status updates from this request reach observeActionState.
        requestOtpEmailViewModel.getRequestOtpEmail(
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

    /**
     * Handles four outcomes. A null model, or a success without data, shows a warning and stays
     * here. A success with data stores the reference code and opens the confirm screen. A failure
     * opens the confirm screen with isSuccess false and the server's message.
     */
    private fun observeRequestOtpEmail() {
        requestOtpEmailViewModel.resultRequestOtpEmailModel.observe(this, Observer { resultRequestOtpEmailModel ->
            if (resultRequestOtpEmailModel != null) {
                if (resultRequestOtpEmailModel.isSuccess) {
                    if (resultRequestOtpEmailModel.data != null) {
                        // lastReferenceCode is shared through RegisterEmailWaitFragment's
                        // companion, so it must be written before the confirm screen is launched
                        // for that screen's flow to find it.
                        RegisterEmailWaitFragment.lastReferenceCode = resultRequestOtpEmailModel.data
                        // A null server message falls back to the generic something-went-wrong
                        // text.
                        gotoRegisterEmailConfirmActivity(resultRequestOtpEmailModel.isSuccess, resultRequestOtpEmailModel.message ?: ResourceUtils.getString(R.string.txt_something_wrong))
                    } else {
                        showWarningMessage(
                            mActivity,
                            null,
                            ResourceUtils.getString(R.string.txt_something_wrong),
                            category,
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                } else {
                    gotoRegisterEmailConfirmActivity(resultRequestOtpEmailModel.isSuccess, resultRequestOtpEmailModel.message ?: ResourceUtils.getString(R.string.txt_something_wrong))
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

    /**
     * Only request code 1004 is handled. With RESULT_OK, the success extra triggers the return
     * callback, while a missing or different extra leaves the user on this screen. Any other
     * result code, including cancel, finishes the host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1004 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data?.getStringExtra("KEY_RETURN_REGISTER_EMAIL_CONFIRM") == "KEY_RETURN_TYPE_REGISTER_EMAIL_CONFIRM_SUCCESS") {
                            onBackPressedCallBack("KEY_RETURN_TYPE_REGISTER_EMAIL_CONFIRM_SUCCESS")
                        }
                    }
                    else -> {
                        onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Each branch looks its button up again and compares by identity; the first match wins, and a
     * view that matches no button does nothing.
     */
    override fun onClick(v: View?) {
        v?.let {
            when(it) {
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnCancel) -> onBackPressed()
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnFacebook) -> verifiedByFacebook()
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnGoogle) -> verifiedByGoogle()
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnLine) -> { }
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnAppleId) -> { }
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnEmail) -> { }
                requireView().findViewById<VectorCompatButton>(AppResourceIds.ViewIds.btnPhoneNumber) -> { }
            }
        }
    }
}
