/*
 * Provides TabFirstPageHomeViewModel from Koin on demand through a Function0 bound to one
 * ViewModelStoreOwner; invoke forwards to createViewModel.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LazyViewModelTabFirstPageHome(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override operator fun invoke() = createViewModel()

    fun createViewModel(): ViewModel {
        // TabFirstPageHomeViewModel needs no import because it is declared in this same package.
        return owner.getViewModel(clazz = TabFirstPageHomeViewModel::class, qualifier = qualifier, parameters = parameters)
    }
}
