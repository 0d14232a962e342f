/*
 * Shows a dialog for linking a social account: it loads the account's email, nickname and type
 * from its arguments into a view model and binds that view model to the layout. When the view
 * model signals dismissal, the dialog closes and notifies a host through the result callback.
 * Error events appear as toasts. Create it with newInstance so the arguments exist before the view
 * is built.
 */
package com.jalnovan.android.apps.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.apps.ui.authentication.databinding.LinkAccountDialogBinding
import com.jalnovan.android.common.dialog.BaseDialogFragment
import com.jalnovan.androidx.extensions.hideKeyboard
import com.jalnovan.androidx.extensions.showToast
import com.jalnovan.androidx.observer.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkAccountDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * A null account still produces arguments, with all three keys mapped to null.
         */
        fun newInstance(account: SocialAccount?): LinkAccountDialogFragment {
            return LinkAccountDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("email", account?.email)
                    putString("nickname", account?.nickname)
                    putString("account_type", account?.accountType)
                }
            }
        }
    }

    private val viewModel: LinkAccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment was created without arguments, for example by calling the
        // constructor directly instead of newInstance.
        val args = requireNotNull(arguments)
        viewModel.setEmail(args.getString("email"))
        viewModel.setNickname(args.getString("nickname"))
        viewModel.setAccountType(args.getString("account_type"))
        val binding = LinkAccountDialogBinding.inflate(inflater, container, false).apply {
            // Setting the lifecycle owner lets the layout's data-binding expressions observe the
            // view model's LiveData.
            lifecycleOwner = this@LinkAccountDialogFragment
            viewModel = this@LinkAccountDialogFragment.viewModel
        }
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        this.viewModel.apply {
            dismissEvent.observe(this@LinkAccountDialogFragment, EventObserver {
                this@LinkAccountDialogFragment.dismiss()
                // Notify the first host (target, parent, then activity) that implements the callback
                (targetFragment as? LinkAccountResultCallback)?.onLinkResult()
                        ?: (parentFragment as? LinkAccountResultCallback)?.onLinkResult()
                        ?: (activity as? LinkAccountResultCallback)?.onLinkResult()
            })

            errorMessage.observe(this@LinkAccountDialogFragment, EventObserver {
                // A null message falls back to the generic network-unavailable text.
                val msg = it ?: getString(R.string.error_message_common_network_unavailable)
                showToast(msg)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts, not only on first creation.
        hideKeyboard()
    }

    /**
     * Hosts implement this to learn that the linking flow finished.
     */
    interface LinkAccountResultCallback {
        fun onLinkResult()
    }
}
