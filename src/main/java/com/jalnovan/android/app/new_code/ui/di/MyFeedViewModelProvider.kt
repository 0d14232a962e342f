/*
 * Wraps Koin's view-model lookup for MyFeedViewModel in a function value, so the view model is
 * resolved from the owner only when the function is called.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.MyFeedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [MyFeedViewModel] for the given view-model store owner. */
class MyFeedViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MyFeedViewModel {

    override fun invoke(): MyFeedViewModel {
        // The instance is scoped to the owner's ViewModelStore, so it survives configuration
        // changes of that owner and is shared by later calls with it.
        return owner.getViewModel(qualifier = qualifier, clazz = MyFeedViewModel::class, parameters = parameters)
    }
}
