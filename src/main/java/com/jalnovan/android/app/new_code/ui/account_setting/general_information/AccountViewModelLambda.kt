/*
 * Hands out a ListStatusViewModel on demand by asking Koin through the stored owner, so the model
 * is kept in that owner's ViewModelStore and survives repeated invocations.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information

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
        // The null qualifier and null parameters are valid and are passed straight to Koin.
        return owner.getViewModel(qualifier, null, ListStatusViewModel::class, parameters)
    }
}
