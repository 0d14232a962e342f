/*
 * Produces a ConfirmRequestOtpEmailViewModel when invoked by asking Koin through the given owner,
 * so the model belongs to that owner's ViewModelStore and later invocations get the existing
 * instance.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import com.jalnovan.android.app.new_code.viewmodel.ConfirmRequestOtpEmailViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ConfirmRequestOtpEmailViewModel] from Koin for a lazy view model delegate.
 */
class GeneralInfoViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The qualifier picks among Koin definitions of this class, and the parameters feed its
        // constructor. Both may be null.
        return owner.getViewModel(qualifier, null, ConfirmRequestOtpEmailViewModel::class, parameters)
    }
}
