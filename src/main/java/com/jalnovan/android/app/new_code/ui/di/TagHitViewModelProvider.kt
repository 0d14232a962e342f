/*
 * Makes Koin's getViewModel call for TagHitViewModel available as a function value, so resolution
 * can be deferred until the view model is needed.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.TagHitViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [TagHitViewModel] for the given view-model store owner. */
class TagHitViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TagHitViewModel {

    override fun invoke(): TagHitViewModel {
        // Calls with different owners get separate instances, because each owner has its own
        // ViewModelStore.
        return owner.getViewModel(qualifier = qualifier, clazz = TagHitViewModel::class, parameters = parameters)
    }
}
