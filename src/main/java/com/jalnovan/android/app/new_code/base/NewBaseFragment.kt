/*
 * Shared base for fragments that finish their host activity with a result, show a one-button error
 * dialog that logs an analytics event when confirmed, and mark input fields with per-field warning
 * messages. The layout id passed to the constructor overrides BaseFragment's layoutResId.
 * showDialog1Button keeps the created dialog in a field so the button listener can dismiss it.
 * showWarningMessage styles each field from its model and falls back to that same dialog when no
 * model carries a message.
 */
package com.jalnovan.android.app.new_code.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.model.WarningMessageModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

open class NewBaseFragment(override val layoutResId: Int) : BaseFragment() {

    /**
     * Holds only the latest dialog from showDialog1Button; a second call replaces the reference,
     * so hideDialog1Button then dismisses only the newest one.
     */
    private var dialogMessageError: Dialog? = null

    protected val fragmentInitialLoad = MutableLiveData<NetworkState>()
    protected val fragmentNetworkState = MutableLiveData<NetworkState>()

    protected fun onBackPressedCallBack(mActivity: BaseActivity, returnIntentExtra: HashMap<String, Any>?) {
        // Puts every map entry into the result intent, then finishes the activity with RESULT_OK
        val data = Intent()
        // A key mapped to null matches no branch and hits the else throw, which happens before
        // setResult, so the activity is not finished.
        returnIntentExtra?.keys?.forEach {
            val key = it.toString()
            val value = returnIntentExtra[key]
            when (value) {
                is String -> data.putExtra(key, value)
                is Int -> data.putExtra(key, value as Serializable)
                is Boolean -> data.putExtra(key, value)
                is Parcelable -> data.putExtra(key, value)
                is ArrayList<*> -> data.putExtra(key, value as Serializable)
                else ->
                    throw IllegalArgumentException("Go to NewBaseFragment : onBackPressedCallBack")
            }
        }
        mActivity.setResult(Activity.RESULT_OK, data)
        mActivity.finish()
    }

    /**
     * Finishes with RESULT_CANCELED and an intent that carries no extras.
     */
    protected fun onBackPressedCallBackCanceled(mActivity: BaseActivity) {
        mActivity.setResult(Activity.RESULT_CANCELED, Intent())
        mActivity.finish()
    }

    protected fun showDialog1Button(
        mActivity: BaseActivity,
        message: String,
        category: String,
        label: String,
        btnSubmitName: String? = null
    ) {
        val builder = AlertDialog.Builder(mActivity)
        val dialogView =
            LayoutInflater.from(mActivity).inflate(R.layout.dialog_error_message, null)
        val tvMessageNote: AppCompatTextView = dialogView.findViewById(R.id.tvMessageNote)
        val btnSubmit: VectorCompatButton = dialogView.findViewById(R.id.btnSubmit)

        tvMessageNote.text = message

        // Both null and "" fall back to the common_confirm text.
        if (btnSubmitName.isNullOrEmpty()) {
            btnSubmit.text = ResourceUtils.getString(R.string.common_confirm)
        } else {
            btnSubmit.text = btnSubmitName
        }
        btnSubmit.setOnClickListener {
            // If label equals the ga_label_ok string it is logged as is; any other label, say
            // "Retry", is logged as the label_pre_ok string followed by "Retry".
            val analyticLabel = if (label == ResourceUtils.getString(R.string.ga_label_ok)) {
                label
            } else {
                ResourceUtils.getString(R.string.label_pre_ok) + label
            }
            AnalyticSingleton.getInstance().setAnalyticEvent(
                category,
                ResourceUtils.getString(R.string.ga_action_dialog_click),
                analyticLabel
            )
            // Dismisses through the field, which at click time points to the dialog most recently
            // shown.
            hideDialog1Button()
        }
        builder.setView(dialogView)
        // Closing the dialog with back leaves no analytics event, since only the button listener
        // logs one.
        builder.setCancelable(true)
        dialogMessageError = builder.create()
        dialogMessageError?.show()
    }

    private fun hideDialog1Button() {
        dialogMessageError?.dismiss()
    }

    // Shows each model's message under its field; falls back to a dialog when no model carries a message
    protected fun showWarningMessage(
        mActivity: BaseActivity,
        listWarningMessageModel: ArrayList<WarningMessageModel>? = null,
        errorMessage: String = ResourceUtils.getString(R.string.txt_something_wrong),
        category: String,
        label: String
    ) {
        if (listWarningMessageModel.isNullOrEmpty()) {
            showDialog1Button(mActivity, errorMessage, category, label)
        } else {
            // Counts models whose message is null or empty; a "fail" status does not add to it.
            var countFail = 0
            listWarningMessageModel.forEach {
                when {
                    // A model with a message but a status other than these three strings leaves
                    // its views untouched and is not counted.
                    !it.message.isNullOrEmpty() -> when (it.status) {
                        "success" -> {
                            it.editText.setBackgroundResource(R.drawable.bg_edit_text)
                            it.textView.setTextColor(ResourceUtils.getColor(R.color.green_500))
                            it.textView.text = it.message
                            it.textView.visibility = View.VISIBLE
                        }
                        "fail" -> {
                            it.editText.setBackgroundResource(R.drawable.bg_warn_edit_text)
                            it.textView.setTextColor(ResourceUtils.getColor(R.color.red_300))
                            it.textView.text = it.message
                            it.textView.visibility = View.VISIBLE
                        }
                        "disable" -> {
                            // Clears the text, then locks the field; only enableEditText undoes
                            // the lock.
                            it.editText.setText("")
                            it.editText.setBackgroundResource(R.drawable.bg_edit_text_disable)
                            it.textView.setTextColor(ResourceUtils.getColor(R.color.red_300))
                            it.textView.text = it.message
                            it.textView.visibility = View.VISIBLE
                            disableEditText(it.editText)
                        }
                    }
                    else -> {
                        countFail++
                        clearWarningMessage(it.editText, it.textView)
                    }
                }
            }
            // Example: with three models all lacking messages, countFail is 3 and equals size, so
            // the dialog shows; if one of them carries a "fail" message, countFail is 2 and no
            // dialog appears.
            if (listWarningMessageModel.size == countFail) {
                showDialog1Button(mActivity, errorMessage, category, label)
            }
        }
    }

    /**
     * Restores the normal background and hides the warning view, but leaves its text and colour as
     * they were.
     */
    protected fun clearWarningMessage(
        editText: MeizuTextInputEditText,
        textView: AppCompatTextView
    ) {
        editText.setBackgroundResource(R.drawable.bg_edit_text)
        textView.visibility = View.GONE
    }

    /**
     * Reverses every flag that disableEditText clears, so a field set to "disable" by
     * showWarningMessage can accept input again.
     */
    protected fun enableEditText(editText: MeizuTextInputEditText) {
        editText.isEnabled = true
        editText.isCursorVisible = true
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
    }

    private fun disableEditText(editText: MeizuTextInputEditText) {
        editText.isEnabled = false
        editText.isCursorVisible = false
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
    }

    /**
     * Sends the three values to the analytics singleton unchanged, with no label prefix as in the
     * dialog listener.
     */
    protected fun onEventClick(category: String, action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }
}
