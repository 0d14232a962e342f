/*
 * Creates or reuses a ChangePasswordViewModel when invoked by resolving it through Koin against
 * the stored owner, so the model is tied to that owner's ViewModelStore and outlives single calls.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import com.jalnovan.android.app.new_code.viewmodel.ChangePasswordViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ChangePasswordViewModel] from Koin for a lazy view model delegate.
 */
class ChangePasswordViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Both the qualifier and the parameters may be null and reach Koin unchanged.
        return owner.getViewModel(qualifier, null, ChangePasswordViewModel::class, parameters)
    }
}
