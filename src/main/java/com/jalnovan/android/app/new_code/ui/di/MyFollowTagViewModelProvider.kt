/*
 * Captures a view-model store owner, qualifier and parameters so that MyFollowTagViewModel can be
 * resolved later through Koin, typically by passing this function to lazy.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.MyFollowTagViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [MyFollowTagViewModel] for the given view-model store owner. */
class MyFollowTagViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MyFollowTagViewModel {

    override fun invoke(): MyFollowTagViewModel {
        // An existing instance in the owner's store is returned as is, and the parameters lambda
        // is evaluated only when Koin has to create a new one.
        return owner.getViewModel(qualifier = qualifier, clazz = MyFollowTagViewModel::class, parameters = parameters)
    }
}
