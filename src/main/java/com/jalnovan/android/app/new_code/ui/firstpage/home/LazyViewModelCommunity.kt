/*
 * Defers resolving CommunityViewModel from Koin for the given owner until invoke or
 * createViewModel runs, exposing the lookup as a no-argument function.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import com.jalnovan.android.app.new_code.viewmodel.CommunityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LazyViewModelCommunity(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override operator fun invoke() = createViewModel()

    fun createViewModel(): ViewModel {
        // The owner decides which ViewModelStore holds the instance, so activity and fragment
        // owners get separate instances.
        return owner.getViewModel(clazz = CommunityViewModel::class, qualifier = qualifier, parameters = parameters)
    }
}
