/*
 * Turns Koin's view-model resolution for AnnounceViewModel into a plain function value, so callers
 * can defer resolution, for instance by handing it to lazy.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [AnnounceViewModel] for the given view-model store owner. */
class AnnounceViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnnounceViewModel {

    override fun invoke(): AnnounceViewModel {
        // Repeated calls with the same owner return the instance already held in its
        // ViewModelStore until that store is cleared.
        return owner.getViewModel(qualifier = qualifier, clazz = AnnounceViewModel::class, parameters = parameters)
    }
}
