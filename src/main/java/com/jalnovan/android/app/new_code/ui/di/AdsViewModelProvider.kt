/*
 * Wraps Koin's view-model lookup for AdsViewModel as a no-argument function, so it can be passed
 * to lazy and the lookup waits until first use.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [AdsViewModel] for the given view-model store owner. */
class AdsViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdsViewModel {

    override fun invoke(): AdsViewModel {
        // A null qualifier selects the unqualified definition, and a null parameters lambda
        // supplies no constructor arguments.
        return owner.getViewModel(qualifier = qualifier, clazz = AdsViewModel::class, parameters = parameters)
    }
}
