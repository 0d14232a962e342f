/*
 * Supplies a ListStatusViewModel when invoked, asking Koin through the given owner, so the model
 * lives in that owner's ViewModelStore and repeat calls get the same instance while that store
 * exists.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import com.jalnovan.android.app.new_code.viewmodel.ListStatusViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ListStatusViewModel] from Koin for a lazy view model delegate.
 */
class AccountViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The qualifier and parameters are forwarded unchanged, and either may be null.
        return owner.getViewModel(qualifier, null, ListStatusViewModel::class, parameters)
    }
}
