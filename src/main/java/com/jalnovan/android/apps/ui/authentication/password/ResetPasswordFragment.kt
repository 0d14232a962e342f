/*
 * Shows a reset-password form, checks the two password fields locally, and hands a valid pair plus
 * the stored token to ResetPasswordViewModel. setupView wires text watchers that keep the send
 * button enabled only while both fields hold text; tapping it runs the length and match checks
 * before any request is made. Results come back through the view model's success and error
 * LiveData: success opens a dialog whose OK button finishes the activity, and an error message
 * appears under the confirm field. The token must be restored from the arguments before the send
 * button is tapped, because the request reads it.
 */
package com.jalnovan.android.apps.ui.authentication.password

import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jalnovan.android.apps.ui.authentication.R
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.androidx.base.BaseFragment
import kotlinx.android.synthetic.main.auth_fragment_reset_password.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ResetPasswordFragment : BaseFragment() {

    /**
     * Set by restoreArguments from the bundle that newInstance writes; being lateinit, reading it
     * before then throws.
     */
    lateinit var token: String
    /**
     * Resolved through Koin on first use, which happens in observeViewModel during setupView.
     */
    private val resetPasswordViewModel by lazy {
        getViewModel<ResetPasswordViewModel>()
    }

    override val layoutResId: Int
        get() = R.layout.auth_fragment_reset_password

    override fun setupView() {
        et_password.addTextChangedListener(onTextPasswordChangeListener())
        et_confirm_password.addTextChangedListener(onTextConFirmPasswordListener())

        btn_send.setOnClickListener {
            validationPassword()
        }
        // The helper text describes the length rule until validationPassword turns it off for a
        // too-short password.
        layout_password.isHelperTextEnabled = true
        layout_password.helperText = getString(R.string.auth_reset_password_helper_password_length)
        // Runs once up front so the button starts disabled while both fields are still empty.
        validation()
        observeViewModel()
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        token = args.getString(ARGUMENT_TOKEN, "")
    }

    private fun observeViewModel(){
        // Any value posted to success opens the dialog; the Boolean itself is not checked.
        resetPasswordViewModel.success.observe(this, Observer {
            showDialog()
        })
        resetPasswordViewModel.error.observe(this, Observer {
            // A null message clears the confirm field's error.
            layout_confirm_password.error = it ?: null
        })
    }

    override fun setupToolbar(){
        toolbar.let { bar ->
            (requireActivity() as? AppCompatActivity)?.apply {
                setSupportActionBar(bar)
                supportActionBar?.apply {
                    // Needed so onCreateOptionsMenu is called and the close item is shown.
                    setHasOptionsMenu(true)
                    setTitle(R.string.auth_reset_password_title)
                }
            }
        }
    }

    private fun showDialog(){
        val builder = activity?.let { AlertDialog.Builder(it) }
        builder?.apply {
            setTitle(R.string.auth_reset_password_dialog_title)
            setMessage(R.string.auth_reset_password_dialog_success_message)
            // OK closes the whole hosting activity, not just this fragment.
            setPositiveButton(R.string.common_ok) { _, _ ->  activity?.finish() }
        }
        builder?.create()?.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.auth_menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.menu_action_close -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun onTextPasswordChangeListener() = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            validation()
        }
    }

    private fun onTextConFirmPasswordListener() = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            validation()
        }
    }

    /**
     * Checks run in order and the first failure wins: "abc12" (5 chars) gets the length error;
     * "abcdef" against "abcdeg" gets the mismatch error; two matching six-character values send
     * the request.
     */
    private fun validationPassword(){
        when {
            et_password.length() < 6 -> {
                layout_password.isHelperTextEnabled = false
                layout_password.isErrorEnabled = true
                layout_password.error = getString(R.string.auth_reset_password_error_password_length_must_be_at_least_x_characters)
                layout_confirm_password.isErrorEnabled = false
            }
            // Compares raw text, so leading or trailing spaces count as a difference.
            et_password.text.toString() != et_confirm_password.text.toString() -> {
                layout_confirm_password.isErrorEnabled = true
                layout_confirm_password.error = getString(R.string.auth_reset_password_error_confirm_password)
                layout_password.isErrorEnabled = false
            }
            else -> {
                layout_confirm_password.isErrorEnabled = false
                layout_password.isErrorEnabled = false
                // Errors are cleared before the call; the outcome arrives later through the
                // observers set in observeViewModel.
                resetPasswordViewModel.resetPassword(et_password.text.toString(),et_confirm_password.text.toString(),token)
            }
        }
    }

    /**
     * Tests only that both fields are non-empty; the six-character rule is enforced only on tap.
     */
    fun validation() {
        btn_send.isEnabled = (et_password.length() > 0
                && et_confirm_password.length() > 0)
    }

    companion object {

        private const val ARGUMENT_TOKEN = "token"

        /**
         * Stores the token under ARGUMENT_TOKEN so restoreArguments can read it back when the
         * fragment is created.
         */
        fun newInstance(token:String): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val bundle = Bundle()
            with(bundle){
                putString(ARGUMENT_TOKEN,token)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
