/*
 * Runs the forgot-password screen: onCreateView inflates the data-bound layout, links it to the
 * Koin-supplied view model, installs the toolbar as the action bar with a close menu, and styles
 * the help-desk text that opens a custom tab when tapped. observeViewModel then reacts to the
 * lookup result by switching the email field, buttons and messages between search and confirmation
 * states. It also reacts to continue events by replacing the content of forgot_fragment_container
 * with ForgotPasswordAuthenticationFragment for that email. The close menu item finishes the
 * hosting activity.
 */
package com.jalnovan.android.apps.ui.authentication.password

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalnovan.android.apps.ui.authentication.R
import com.jalnovan.android.apps.ui.authentication.databinding.ForgotPasswordBinding
import com.jalnovan.android.common.customtab.CustomTabLauncher
import com.jalnovan.android.common.customtab.WebViewFallback
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.observer.EventObserver
import kotlinx.android.synthetic.main.auth_fragment_forgot_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ForgotPasswordBinding
    /**
     * Resolved lazily by Koin on first access and scoped to this fragment.
     */
    private val forgetPasswordViewModel: ForgotPasswordViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = ForgotPasswordBinding.inflate(inflater, container, false)
        this.binding.apply {
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = this@ForgotPasswordFragment
            viewModel = this@ForgotPasswordFragment.forgetPasswordViewModel
        }

        val appBar = binding.appBar
        val toolbar = appBar.findViewById<Toolbar>(R.id.toolbar)
        val activity = requireActivity()
        // Non-AppCompat hosts get no toolbar setup and no options menu at all.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.apply {
                // ActionBar has no such method, so this calls the fragment's own
                // setHasOptionsMenu; the menu is requested only when a support action bar exists.
                setHasOptionsMenu(true)
                setTitle(R.string.auth_forgot_password_title)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.forgotEmailText.setOnClickListener {
            val forgotUri = Uri.parse("http://forum.example/members/helpdesk/cafe.php?/members/helpdesk/cafe.php&id=32")
            val opts: BitmapFactory.Options? = BitmapFactory.Options()
            opts?.outWidth = 24
            opts?.outHeight = 24
            opts?.inScaled = true
            // The decoded back-arrow bitmap is passed to the launcher together with a
            // WebViewFallback.
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_toolbar_back_purple, opts)

            CustomTabLauncher.launchCustomTab(this@ForgotPasswordFragment.activity, forgotUri, WebViewFallback(), bitmap)
        }

        // Underline and tint the help-desk part of the text, which starts at character 27
        val helpDesk = getString(R.string.auth_forgot_password_forgot_email_help_desk)
        val spannableString = SpannableString(helpDesk)
        // Spans run from index 27 to the end with flags 0; a string shorter than 27 characters
        // makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(UnderlineSpan(), 27, spannableString.length, 0)
        // The fragment is attached during onCreateView, so context is expected here; a null
        // context throws.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.context
                ?: throw NullPointerException(), R.color.deep_purple_300)), 27, spannableString.length, 0)
        binding.forgotEmailText.setText(spannableString)
        // Both observers use the fragment itself, not the view, as lifecycle owner.
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        // Every state neither loading nor marked success takes the else branch, which sets the field error to the
        // resource's error message, possibly null.
        forgetPasswordViewModel.result.observe(this, Observer { resource ->
            pb_loading.setVisible(resource.isLoading)
            // resource.data is the account string from the lookup, which is empty when the
            // repository returned null data.
            if (resource.isSuccess) {
                binding.messageText.text = getString(R.string.auth_forgot_password_email_send_confirmation_message, resource.data)
            } else if (!resource.isLoading) {
                binding.messageText.text = getString(R.string.auth_forgot_password_search_account_again)
                binding.emailLayout.isErrorEnabled = true
                binding.emailLayout.error = resource.error?.message
            }
            // Example: on success, the email field, submit button and help text are hidden and
            // cancel is shown; while loading or after an error, the reverse applies.
            binding.emailLayout.setVisible(!resource.isSuccess)
            binding.submitButton.setVisible(!resource.isSuccess)
            binding.cancelButton.setVisible(resource.isSuccess)
            binding.forgotEmailText.setVisible(!resource.isSuccess)

        })
        forgetPasswordViewModel.btnContinue.observe(this, EventObserver {
            // When fragmentManager is null, the event is dropped and no navigation happens.
            fragmentManager?.transaction { replace(R.id.forgot_fragment_container, ForgotPasswordAuthenticationFragment.newInstance(it)) }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.auth_menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        // Only the close item is handled here; every other item falls through to the superclass,
        // which returns its own result.
        if (itemId == R.id.menu_action_close) {
            activity?.finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
