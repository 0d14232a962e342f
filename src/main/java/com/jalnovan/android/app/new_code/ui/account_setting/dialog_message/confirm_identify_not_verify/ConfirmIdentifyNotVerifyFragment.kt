/*
 * Shows a confirmation screen for an account whose email is not verified, offering a button to go
 * to email registration and a button to cancel. newInstance packs referrer, category and email
 * values into the arguments, and restoreArguments reads them back into fields. Those fields then
 * feed every analytics call and the RegisterEmailActivity launch. setupView wires the two buttons
 * and observes fragmentInitialLoad, switching between a loading overlay and the content and
 * showing error dialogs. The lateinit fields must be filled by restoreArguments and onAttach
 * before any click or onResume reads them, otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.confirm_identify_not_verify

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email.RegisterEmailActivity
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject

/**
 * The layout defaults to fragment_confirm_identify_not_verify and is handed to NewBaseFragment, so
 * newInstance can construct it without arguments.
 */
class ConfirmIdentifyNotVerifyFragment(
  override val layoutResId: Int = R.layout.fragment_confirm_identify_not_verify
) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

  private val analyticsHelper: AnalyticsHelper by inject()
  /**
   * Assigned only when the host is a ConfirmIdentifyNotVerifyActivity; under any other host it
   * stays uninitialized and every handler that reads it throws.
   */
  private lateinit var mActivity: ConfirmIdentifyNotVerifyActivity
  private lateinit var referrer: String
  private lateinit var screenName: String
  private lateinit var category: String
  private lateinit var screen: String
  private var stateEmail: String? = null
  private var emailActive: String? = null

  private val analyticSingletonInterface: AnalyticSingletonInterface = this
  override fun onAttach(context: Context) {
    super.onAttach(context)

    if (context is ConfirmIdentifyNotVerifyActivity) mActivity = context
  }

  override fun restoreArguments(args: Bundle) {
    super.restoreArguments(args)
    // Bundle.getString returns null for a missing key, so the referrer and category fall back to
    // string resources.
    referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(
        R.string.default_pageview_referrer)
    category = args.getString("com.jalnovan.android.intent.extra.category") ?: ResourceUtils.getString(
        R.string.ga_pageview_identify)
    // With category C, verify label V and referrer R, screen becomes "C/V" and screenName becomes
    // "R/C/V".
    screen = "${category}/${ResourceUtils.getString(R.string.ga_pageview_verify_email)}"
    screenName = "${referrer}/${screen}"
    stateEmail = args.getString("EXTRA_REGISTER_EMAIL_STATE")
    emailActive = args.getString("EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE")
  }

  override fun setupToolbar() {

    // Setting setHasOptionsMenu lets the fragment take part in the host's options menu once the
    // toolbar is the action bar.
    this.setHasOptionsMenu(true)
    val toolbar: Toolbar = requireView().findViewById(ViewIds.toolbar)

    (requireActivity() as? AppCompatActivity)?.let {
      it.setSupportActionBar(toolbar)
      it.supportActionBar?.apply {
        setTitle(R.string.toolbar_title_confirm_identify)
        setDisplayHomeAsUpEnabled(true)
      }
    }

    (requireView().findViewById<Toolbar>(ViewIds.toolbar)).setNavigationOnClickListener {
      // A toolbar back press logs the top-back label, so it can be told apart from the bottom-back
      // label that onBackPressed logs.
      onEventClick(ResourceUtils.getString(R.string.ga_action_click),
          ResourceUtils.getString(R.string.ga_label_top_back_verify_email))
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
    initAfter()
  }

  /**
   * This flag makes the page view below go out only on the first onResume of this instance, so
   * returning from RegisterEmailActivity does not log a second view.
   */
  private var isInitPageViewFirst: Boolean = true
  override fun onResume() {
    super.onResume()
    if (isInitPageViewFirst) {
      AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, screenName,
          this::class.java.simpleName)
      isInitPageViewFirst = false
    }
  }

  private fun initButton() {
    requireView().findViewById<VectorCompatButton>(ViewIds.btnSubmit).setOnClickListener(onClickListener)
    requireView().findViewById<VectorCompatButton>(ViewIds.btnCancel).setOnClickListener(onClickListener)
  }

  private fun initAfter() {
    // Views are looked up each time a state arrives, so the current view is used
    fun includeLoading(): FrameLayout = requireView().findViewById(ViewIds.include_layout_action_loading)
    fun parentConfirmIdentifyVerifyLayout(): LinearLayout = requireView()
        .findViewById(ViewIds.parentConfirmIdentifyVerifyLayout)

    with(fragmentInitialLoad) {
      // The fragment is the lifecycle owner here, so state changes are delivered only while the
      // fragment is active.
      observe(this@ConfirmIdentifyNotVerifyFragment, Observer {
        it?.let {
          // Code -8 shows the loading overlay and hides the content. Codes -9 and -14 restore the
          // content and show a dialog. Codes -11, -4 and -5 only log a screen view and leave
          // visibility unchanged. Code -6 does nothing, and any other code hides the loader and
          // shows the content.
          when (it.code) {
            -8 -> { // loading
              ViewUtils.setVisible(includeLoading(), true)
              ViewUtils.setVisible(parentConfirmIdentifyVerifyLayout(), false)
            }
            -9 -> {
              ViewUtils.setVisible(includeLoading(), false)
              ViewUtils.setVisible(parentConfirmIdentifyVerifyLayout(), true)

              // The dialog text is the error's message, or the generic resource when either the
              // error or its message is null.
              showDialog1Button(mActivity as BaseActivity,
                  it.error?.message ?: ResourceUtils.getString(
                      R.string.txt_something_wrong),
                  category, ResourceUtils.getString(R.string.ga_something_wrong))
            }
            -11 ->
              AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity,
                  ResourceUtils.getString(
                      R.string.ga_no_data), this@ConfirmIdentifyNotVerifyFragment::class.java.simpleName)
            -14 -> {
              ViewUtils.setVisible(includeLoading(), false)
              ViewUtils.setVisible(parentConfirmIdentifyVerifyLayout(), true)

              showDialog1Button(mActivity as BaseActivity,
                  it.error?.message ?: ResourceUtils.getString(
                      R.string.error_message_no_internet),
                  category, ResourceUtils.getString(R.string.ga_no_internet))
            }
            -4 ->
              AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity,
                  ResourceUtils.getString(
                      R.string.ga_no_internet), this@ConfirmIdentifyNotVerifyFragment::class.java.simpleName)
            -5 ->
              AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity,
                  ResourceUtils.getString(
                      R.string.ga_something_wrong), this@ConfirmIdentifyNotVerifyFragment::class.java.simpleName)
            -6 ->
              Unit

            else -> {
              ViewUtils.setVisible(includeLoading(), false)
              ViewUtils.setVisible(parentConfirmIdentifyVerifyLayout(), true)
            }
          }
        }
      })
    }

  }

  private fun gotoRegisterEmailActivity() {
    RegisterEmailActivity.apply {
      // The launch passes the literal "no_email", the active email, which may be null, the current
      // screen name and category, and request code 1003.
      startActivityForResult(
          mActivity as BaseActivity,
          "no_email",
          emailActive,
          screenName,
          category,
          1003)
    }
  }

  /**
   * Logs the bottom-back label, then cancels through the same onBackPressedCallBackCanceled path
   * as the toolbar and the Cancel button.
   */
  fun onBackPressed() {
    onEventClick(ResourceUtils.getString(R.string.ga_action_click),
        ResourceUtils.getString(R.string.ga_label_bottom_back_verify_email))
    onBackPressedCallBackCanceled(mActivity)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onEventClick(action: String, label: String) {
    // Every click event is filed under the category from restoreArguments, so this must not run
    // before arguments are restored.
    AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
  }

  private val onClickListener: View.OnClickListener = this
  override fun onClick(v: View?) {
    // A click from any view other than the two buttons falls through both checks and does nothing.
    if (v == null) return


    // Buttons are matched by looking them up again in the current view on each click, not by a
    // stored reference.
    if (v == requireView().findViewById<VectorCompatButton>(ViewIds.btnSubmit)) {
      onEventClick(ResourceUtils.getString(R.string.ga_action_click),
          ResourceUtils.getString(R.string.ga_label_verify_email))
      gotoRegisterEmailActivity()
    } else if (v == requireView().findViewById<VectorCompatButton>(ViewIds.btnCancel)) {
      onEventClick(ResourceUtils.getString(R.string.ga_action_click),
          ResourceUtils.getString(R.string.ga_label_cancel_verify_email))
      onBackPressedCallBackCanceled(mActivity)
    }
  }

  companion object {
    fun newInstance(
      referrer: String, category: String?, stateEmail: String?, emailActive: String?
    ): ConfirmIdentifyNotVerifyFragment {

      val bundle = Bundle()
      val frag = ConfirmIdentifyNotVerifyFragment()
      bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
      // A null category is stored as is, and restoreArguments then replaces it with the default
      // pageview category.
      bundle.putString("com.jalnovan.android.intent.extra.category", category)
      bundle.putString("EXTRA_REGISTER_EMAIL_STATE", stateEmail)
      bundle.putString("EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE", emailActive)

      frag.arguments = bundle
      return frag
    }
  }
}
