/*
 * Gives the account-setting forms one shared frame, so a subclass supplies only its resources,
 * submit() and answerKey(). restoreArguments must run first, because it fills category and
 * screenName, which the screen view, click events and dialogs all read. fragmentInitialLoad
 * switches between the loading view and the form. When a screen started for a result answers
 * RESULT_OK, this form closes and passes back the extra that answerKey names, under returnKey.
 */
package com.jalnovan.android.app.new_code.ui.account_setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.model.WarningMessageModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton

/**
 * The frame the account-setting forms share: referrer and category from the arguments (the screen
 * name is "referrer/screen"), the toolbar, the loading view over the form (a failed load shows a
 * dialog), the screen view, submit and cancel, back, and a screen started for a result whose
 * answer (the extra named by answerKey) is returned under returnKey.
 */
abstract class AccountFormFragment(
    layoutResId: Int,
    private val titleResId: Int,
    private val formLayoutId: Int,
    private val returnKey: String,
    screenResId: Int = titleResId,
    categoryResId: Int = screenResId
) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Resolved on every read, so it works only while the fragment is attached, and a host that is
     * not a BaseActivity fails the cast.
     */
    protected val mActivity get() = requireActivity() as BaseActivity
    /**
     * Set in restoreArguments; reading it before that call throws.
     */
    protected lateinit var category: String
    protected lateinit var screenName: String
    /**
     * Looked up when the object is built. With only titleResId given, the screen and the default
     * category both come from the title string.
     */
    private val screen = ResourceUtils.getString(screenResId)
    private val defaultCategory = ResourceUtils.getString(categoryResId)

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing or null referrer falls back to the default page-view referrer.
        val referrer = args.getString(EXTRA_REFERRER)
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString(EXTRA_CATEGORY) ?: defaultCategory
        // For example, referrer "home" and screen "change password" give "home/change password".
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        mActivity.setSupportActionBar(toolbar)
        mActivity.supportActionBar?.setTitle(titleResId)
        mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The top arrow logs the top-back label, and handleBackPress logs the bottom-back label.
        // Both then leave without a value.
        toolbar.setNavigationOnClickListener {
            clickEvent(R.string.ga_label_top_back)
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    override fun setupView() {
        super.setupView()
        // Every subclass layout needs both buttons; their clicks reach onClick.
        listOf(R.id.btnSubmit, R.id.btnCancel).forEach {
            requireView().findViewById<VectorCompatButton>(it).setOnClickListener(this)
        }
        fragmentInitialLoad.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // Status -8 shows the loading view and hides the form; any other status shows the form
            // again.
            val loading = it.status == -8
            ViewUtils.setVisible(requireView().findViewById(R.id.include_layout_action_loading), loading)
            ViewUtils.setVisible(requireView().findViewById(formLayoutId), !loading)
            // Statuses -9 and -14 also open a one-button dialog with the error's message, or the
            // generic text when it has none.
            if (it.status == -9 || it.status == -14) {
                showDialog1Button(
                    mActivity,
                    it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back from a started screen counts as a new view.
        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
    }

    /**
     * Pairs a field with its message view under the "fail" type; a null message is passed through
     * as it is.
     */
    protected fun warning(message: String?, editTextId: Int, textViewId: Int) =
        WarningMessageModel(message, "fail", requireView().findViewById(editTextId), requireView().findViewById(textViewId))

    /** The message under the one field of the form (its text view is tvMessage). */
    protected fun showFieldMessage(message: String, editTextId: Int) {
        showWarningMessage(
            mActivity, arrayListOf(warning(message, editTextId, R.id.tvMessage)),
            message, category, ResourceUtils.getString(R.string.ga_something_wrong)
        )
    }

    /**
     * An empty field or missing text gives an empty string rather than null.
     */
    protected fun text(id: Int) = requireView().findViewById<MeizuTextInputEditText>(id).text?.toString().orEmpty()

    protected fun clickEvent(labelResId: Int) =
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(labelResId))

    protected abstract fun submit()

    /** The extra in which the screen started under requestCode answers, or null for none. */
    protected abstract fun answerKey(requestCode: Int): String?

    fun handleBackPress() {
        clickEvent(R.string.ga_label_bottom_back)
        onBackPressedCallBackCanceled(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen or a result without data leaves the form open.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Either step can yield null, so an unknown request code or a missing extra does nothing.
        // For example, ChangePasswordFragment maps 1010 to its completion key and returns that
        // extra's text under KEY_RETURN_CHANGE_PASSWORD.
        answerKey(requestCode)?.let { data.getStringExtra(it) }?.let {
            onBackPressedCallBack(mActivity, hashMapOf<String, Any>(returnKey to it))
        }
    }

    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> {
                clickEvent(R.string.label_submit)
                submit()
            }
            R.id.btnCancel -> {
                clickEvent(R.string.label_cancel)
                onBackPressedCallBackCanceled(mActivity)
            }
        }
    }

    companion object {
        private const val EXTRA_REFERRER = "com.jalnovan.android.intent.extra.referrer"
        private const val EXTRA_CATEGORY = "com.jalnovan.android.intent.extra.category"

        /** The referrer and category every form takes. */
        fun formArguments(referrer: String?, category: String?) = Bundle().apply {
            putString(EXTRA_REFERRER, referrer)
            putString(EXTRA_CATEGORY, category)
        }
    }
}
