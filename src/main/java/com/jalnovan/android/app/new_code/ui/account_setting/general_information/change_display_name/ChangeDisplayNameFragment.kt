/*
 * Runs the change-display-name screen inside a ChangeDisplayNameActivity. The nickname field is
 * debounced on a main-thread Handler: one second after the last edit, VerifyNickNameViewModel
 * checks the name, and its result switches between the active and inactive submit buttons and
 * shows a warning message. Submit asks DetectLoginViewModel how the account signs in, then opens
 * PasswordOnlyActivity (request 1006) or PasswordOrSocialContactActivity (request 1007).
 * onActivityResult hands the returned string to the host through onBackPressedCallBack. The text
 * watcher and the observers share nickName, runnable, isPassword and passwordOrSocialContactModel.
 * Loading and error states arrive through fragmentInitialLoad, which initAfter observes.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.model.WarningMessageModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only.PasswordOnlyActivity
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social.PasswordOrSocialContactActivity
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social.PasswordOrSocialContactModel
import com.jalnovan.android.app.new_code.viewmodel.DetectLoginViewModel
import com.jalnovan.android.app.new_code.viewmodel.VerifyNickNameViewModel
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 * Use the [ChangeDisplayNameFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ChangeDisplayNameFragment(override val layoutResId: Int = R.layout.fragment_change_display_name) : NewBaseFragment(
    layoutResId
), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Assigned only in onAttach, and only when the host is a ChangeDisplayNameActivity. Analytics,
     * dialogs and navigation all read it afterwards, so that host type is a precondition for using
     * this fragment.
     */
    private lateinit var mActivity: ChangeDisplayNameActivity

    /**
     * Set in restoreArguments. Falls back to the default_pageview_referrer string when the
     * argument is absent.
     */
    private lateinit var referrer: String

    /**
     * Set in restoreArguments. Falls back to screen when newInstance received a null category.
     * Every analytics event and dialog in this class uses it.
     */
    private lateinit var category: String

    /**
     * Built as referrer + "/" + screen. For example, a referrer of "home" gives "home/" followed
     * by the page-view string.
     */
    private lateinit var screenName: String

    /**
     * Resolved once, when the fragment is constructed. It serves as the fallback category and as
     * the second half of screenName.
     */
    private val screen = ResourceUtils.getString(R.string.ga_pageview_request_nickname)

    /**
     * The pending debounced check. It is kept so that new text, back, cancel and onDestroyView can
     * remove it before it runs.
     */
    private var runnable:Runnable? = null

    /**
     * isPassword comes from the detect-login result. nickName holds the latest field text. state
     * is reset to "" before each navigation.
     */
    private var isPassword = false
    private var nickName = ""
    private var state: String? = null

    /**
     * Stops the screen-view event in onResume from being sent again after the first resume.
     */
    private var isInitPageViewFirst = true

    /**
     * Bound to the main looper, so the debounced Runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val onClickListener: View.OnClickListener = this

    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    /**
     * Filled with facebook and google values from the detect-login result. If both stay null,
     * checkGotoNextPage picks the password-only route.
     */
    private val passwordOrSocialContactModel = PasswordOrSocialContactModel()

    /**
     * Lazily resolved through Koin and scoped to this fragment.
     */
    private val verifyNickNameViewModel: VerifyNickNameViewModel by viewModel()
    private val detectLoginViewModel: DetectLoginViewModel by viewModel()
    private val analyticsHelper: AnalyticsHelper by inject()

    companion object {
        @JvmStatic
        fun newInstance(referrer: String, category: String?): ChangeDisplayNameFragment{
            val bundle = Bundle()
            val fragment = ChangeDisplayNameFragment().apply {
                bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
                bundle.putString("com.jalnovan.android.intent.extra.category", category)
                arguments = bundle
            }

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves mActivity uninitialized, and the first later access to it would
        // throw.
        if (context is ChangeDisplayNameActivity) {
            mActivity = context
        }
    }

    /**
     * The order matters: screenName is built from referrer, so referrer must be assigned first.
     */
    override fun restoreArguments(bundle: Bundle) {
        super.restoreArguments(bundle)
        referrer = bundle.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(
            R.string.default_pageview_referrer
        )
        category = bundle.getString("com.jalnovan.android.intent.extra.category") ?: screen
        screenName = referrer+"/"+screen
    }

    /**
     * Installs the toolbar as the support action bar only when the host is an AppCompatActivity.
     * The navigation listener is attached in either case.
     */
    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val compatActivity: AppCompatActivity? = requireActivity() as? AppCompatActivity


        compatActivity?.run {
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            actionBar?.setTitle(R.string.toolbar_title_change_display_name)
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Top back logs its own label, removes any pending verification so it cannot touch the
        // view afterwards, and then cancels through the base-class callback.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back))
            removeCallbacksRunnable()
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Hands this fragment to AnalyticsHelper for screen tracking.
     */
    override fun screeTracking() {
        analyticsHelper.trackScreen(this)

    }

    /**
     * Observers are registered in initResultData before any request can fire from the watcher.
     * Buttons and the loading observer are wired next, and the HTML note is rendered last.
     */
    override fun setupView() {
        super.setupView()
        initInstances()
        initResultData()
        initButton()
        initAfter()
        setSectionMessageNote()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume sends the screenName page view. Returning from the password
        // screens does not send it again.
        if (isInitPageViewFirst){
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    /**
     * Each edit cancels the previous pending check, stores the text and disables submit. It then
     * schedules a new check for 1000 ms later. Typing "a" and then "b" within a second removes the
     * "a" check, so only "ab" is verified, one second after the last keystroke.
     */
    private fun initInstances(){
        val etNickName = requireView().findViewById<MeizuTextInputEditText>(R.id.etNickName)
        etNickName.addTextChangedListener(object :  SimpleTextWatcher(){

            override fun afterTextChanged(editable: Editable) {
                runnable?.let { handler.removeCallbacks(it) }
                nickName = editable.toString()
                btnSubmitInActive()
                runnable = Runnable {
                    // Text cleared to empty sends no request. It clears the warning instead, which
                    // leaves submit inactive.
                    if (nickName.isNotEmpty()){
                        onEventClick(ResourceUtils.getString(R.string.ga_event_search), nickName)
                        getVerifyNickName(nickName)
                    }else{
                        clearWarningMessage()
                    }
                }
                handler.postDelayed(runnable!!, 1000)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no op
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no op
            }

        })
    }

    /**
     * Only the active submit button and cancel get listeners. Clicks on the inactive submit button
     * do nothing.
     */
    private fun initButton(){
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmitActive).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(R.id.btnCancel).setOnClickListener(onClickListener)
    }

    /**
     * Each status branch acts as follows. -8 shows the loading overlay and hides the content. -11,
     * -4 and -5 only record a screen view. -9 and -14 restore the content and show a one-button
     * dialog. -6 does nothing. Any other value just restores the content.
     */
    private fun initAfter(){
        fragmentInitialLoad.observe(this, Observer {
            it?.let {
                // numeric status codes of the loading state
                when (it.status) {
                    -8 -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading), true)
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.parentChangeDisplayNameLayout), false)
                    }
                    -6 -> {
                        // no op
                    }
                    -11 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                    }
                    -4 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                    }
                    -5 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                    }

                    -9 -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading), false)
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.parentChangeDisplayNameLayout), true)
                        // Uses the error's own message when present, otherwise the generic
                        // something-wrong text.
                        val message = it.error?.message ?: ResourceUtils.getString(
                            R.string.txt_something_wrong
                        )
                        showDialog1Button(
                            mActivity,
                            message,
                            category,
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                    -14 -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading), false)
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.parentChangeDisplayNameLayout), true)
                        // Same as the -9 case, but the fallback text and the analytics label are
                        // the no-internet ones.
                        val message = it.error?.message ?: ResourceUtils.getString(
                            R.string.error_message_no_internet
                        )
                        showDialog1Button(
                            mActivity,
                            message,
                            category,
                            ResourceUtils.getString(R.string.ga_no_internet)
                        )
                    }

                    else -> {
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.include_layout_action_loading), false)
                        ViewUtils.setVisible(requireView().findViewById<FrameLayout>(R.id.parentChangeDisplayNameLayout), true)
                    }
                }
            }
        })
    }

    /**
     * The note string is rendered as HTML. API 24 and up use FROM_HTML_MODE_COMPACT, and older
     * versions use the single-argument fromHtml.
     */
    private fun setSectionMessageNote() {
        val message = ResourceUtils.getString(R.string.txt_change_display_name_message_note)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            requireView().findViewById<AppCompatTextView>(R.id.tvMessageNote).text = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tvMessageNote).text = Html.fromHtml(message)
        }
    }

    /**
     * Looks up the field and message views, passes them to the base-class overload, and then
     * forces submit back to inactive.
     */
    private fun clearWarningMessage(){
        val etNickName = requireView().findViewById<MeizuTextInputEditText>(R.id.etNickName)
        val tvMessage = requireView().findViewById<AppCompatTextView>(R.id.tvMessage)
        clearWarningMessage(etNickName, tvMessage)
        btnSubmitInActive()
    }

    /**
     * The two submit buttons are toggled as a pair, so exactly one of them is visible after either
     * helper runs.
     */
    private fun btnSubmitActive(){
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmitInActive).visibility = View.GONE
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmitActive).visibility = View.VISIBLE
    }

    private fun btnSubmitInActive(){
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmitInActive).visibility = View.VISIBLE
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmitActive).visibility = View.GONE
    }

    /**
     * Navigates only when the account has a password. If isPassword is false, nothing opens. A
     * facebook or google value present selects the password-or-social screen.
     */
    private fun checkGotoNextPage(){
        state = ""
        if (isPassword){
            if (passwordOrSocialContactModel.facebook == null && passwordOrSocialContactModel.google == null){
                gotoPasswordOnlyActivity()
            }else{
                gotoPasswordOrSocialContactActivity()
            }
        }
    }

    /**
     * Request code 1006 must match the 1006 branch in onActivityResult, which reads
     * KEY_RETURN_PASSWORD_ONLY.
     */
    private fun gotoPasswordOnlyActivity(){
        PasswordOnlyActivity.startActivityForResult(
            mActivity,
            "nickname",
            nickName,
            state,
            screenName,
            category,
            1006
        )
    }

    /**
     * Request code 1007 must match the 1007 branch in onActivityResult. The shared
     * passwordOrSocialContactModel is passed along with the nickname.
     */
    private fun gotoPasswordOrSocialContactActivity(){
        PasswordOrSocialContactActivity.startActivityForResult(
            mActivity,
            "nickname",
            nickName,
            state,
            passwordOrSocialContactModel,
            screenName,
            category,
            1007
        )
    }

    /**
     * Same sequence as the toolbar navigation, but logged with the bottom-back label.
     */
    fun onBackPressed() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        removeCallbacksRunnable()
        onBackPressedCallBackCanceled(mActivity)
    }

    /**
     * Safe to call when nothing is pending, because runnable is null-checked.
     */
    private fun removeCallbacksRunnable() {
        runnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Passes the shared network and initial-load holders, so the status observer in initAfter
     * reflects this request.
     */
    private fun getVerifyNickName(search: String) {
        verifyNickNameViewModel.getVerifyNickName(
            fragmentNetworkState = fragmentNetworkState,
            fragmentInitialLoad = fragmentInitialLoad,
            nickName = search
        )
    }

    /**
     * Also reports through fragmentInitialLoad. Its result arrives in the resultDetectLoginModel
     * observer registered in initResultData.
     */
    private fun getDetectLogin() {
        detectLoginViewModel.getDetectLogin(
            fragmentNetworkState,
            fragmentInitialLoad,
            isNecessary = true,
            isShowProgress = true,
            isLast = true
        )
    }

    /**
     * Wraps the returned string under KEY_RETURN_CHANGE_DISPLAY_NAME and passes the map to the
     * base-class callback along with the activity.
     */
    private fun onBackPressedCallBackResult(valueTrue: String) {
        val hashMap = HashMap<String, Any>()
        hashMap["KEY_RETURN_CHANGE_DISPLAY_NAME"] = valueTrue
        onBackPressedCallBack(mActivity, hashMap)
    }

    private fun initResultData(){
        // On success, the message is shown with the "success" type and submit is enabled. On
        // failure, it uses the "fail" type and submit is disabled. A null result shows only the
        // generic error, and the button state is left unchanged.
        verifyNickNameViewModel.getResultVerifyNickNameModel().observe(this, Observer {
            if (it!=null){
                val  emailStatusItem = ArrayList<WarningMessageModel>()
                if (it.isSuccess){
                    emailStatusItem.add(
                        WarningMessageModel(
                            it.message,
                            "success",
                            requireView().findViewById(R.id.etNickName),
                            requireView().findViewById(R.id.tvMessage)
                        )
                    )
                    btnSubmitActive()
                }else{
                    emailStatusItem.add(
                        WarningMessageModel(
                            it.message,
                            "fail",
                            requireView().findViewById(R.id.etNickName),
                            requireView().findViewById(R.id.tvMessage)
                        )
                    )
                    btnSubmitInActive()
                }
                // A null message falls back to the something-wrong text for the error argument.
                // The warning model itself keeps the original message.
                showWarningMessage(
                    mActivity,
                    emailStatusItem,
                    it.message?:ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }else{
                showWarningMessage(
                    mActivity,
                    errorMessage = ResourceUtils.getString(R.string.txt_something_wrong),
                    category = category,
                    label = ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })

        // Only a successful result with non-null data can lead to navigation. A null result, an
        // unsuccessful result or missing data shows a warning and stays on this screen.
        detectLoginViewModel.resultDetectLoginModel.observe(this, Observer {
            if (it!=null){
                if (it.isSuccess){
                    if (it.data!=null){
                        // The facebook and google fields are overwritten only when the account
                        // provides them. Values from an earlier submit stay in the model
                        // otherwise.
                        isPassword = it.data!!.password
                        it.data!!.account?.facebook?.let{fb ->
                            passwordOrSocialContactModel.facebook = fb
                        }
                        it.data!!.account?.google?.let {ch ->
                            passwordOrSocialContactModel.google = ch
                        }
                        checkGotoNextPage()
                    }else{
                        showWarningMessage(
                            mActivity,
                            errorMessage = ResourceUtils.getString(R.string.txt_something_wrong),
                            category = category,
                            label = ResourceUtils.getString(R.string.ga_something_wrong)
                        )
                    }
                }else{
                    showWarningMessage(
                        mActivity,
                        errorMessage = it.message?:ResourceUtils.getString(R.string.txt_something_wrong),
                        category = category,
                        label = ResourceUtils.getString(R.string.ga_something_wrong)
                    )
                }
            }else{
                showWarningMessage(
                    mActivity,
                    errorMessage = ResourceUtils.getString(R.string.txt_something_wrong),
                    category = category,
                    label = ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
    }

    /**
     * Each request code reads its own extra key. Only RESULT_OK with a non-null intent and a
     * non-null extra is forwarded to the host. Anything else is ignored and this screen stays
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1007 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> if (data != null) {
                        val keyReturn = data.getStringExtra("KEY_RETURN_PASSWORD_OR_SOCIAL_CONTACT")
                        if (keyReturn!=null){
                            onBackPressedCallBackResult(keyReturn)
                        }
                    }
                    else -> {
                        // no op
                    }
                }
            }
            1006 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> if (data != null) {
                        val keyReturn = data.getStringExtra("KEY_RETURN_PASSWORD_ONLY")
                        if (keyReturn!=null){
                            onBackPressedCallBackResult(keyReturn)
                        }
                    }
                    else -> {
                        // no op
                    }
                }
            }
            // Request codes 1008 and 1009 are never started by this class, but a result for them
            // is handled the same way.
            1008 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> if (data != null) {
                        val keyReturn = data.getStringExtra("KEY_RETURN_SINGLE_SOCIAL_CONTACT")
                        if (keyReturn!=null){
                            onBackPressedCallBackResult(keyReturn)
                        }
                    }
                    else -> {
                        // no op
                    }
                }
            }
            1009 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> if (data != null) {
                        val keyReturn = data.getStringExtra("KEY_RETURN_MULTI_SOCIAL_CONTACT")
                        if (keyReturn!=null){
                            onBackPressedCallBackResult(keyReturn)
                        }
                    }
                    else -> {
                        // no op
                    }
                }
            }
        }
    }

    /**
     * Every event is filed under category, so restoreArguments must have run before any click.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    /**
     * The clicked view is compared with freshly looked-up buttons using when's equality. Clicks
     * from any other view match no branch.
     */
    override fun onClick(view: View?) {
        when(view){
            requireView().findViewById<VectorCompatButton>(R.id.btnSubmitActive)->{
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_submit))
                // Submit does not navigate directly. It starts detect-login, whose observer
                // decides the next screen.
                getDetectLogin()
            }

            requireView().findViewById<VectorCompatButton>(R.id.btnCancel)->{
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_cancel))
                removeCallbacksRunnable()
                onBackPressedCallBackCanceled(mActivity)
            }
        }
    }

    /**
     * Removes the pending check before the view goes away. Otherwise its call to requireView
     * through clearWarningMessage would throw.
     */
    override fun onDestroyView() {
        removeCallbacksRunnable()
        super.onDestroyView()
    }
}
