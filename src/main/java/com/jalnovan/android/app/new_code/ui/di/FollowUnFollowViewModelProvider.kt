/*
 * Packages Koin's getViewModel call for FollowUnFollowViewModel as a function value that captures
 * owner, qualifier and parameters once and resolves only when invoked.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.FollowUnFollowViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [FollowUnFollowViewModel] for the given view-model store owner. */
class FollowUnFollowViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FollowUnFollowViewModel {

    override fun invoke(): FollowUnFollowViewModel {
        // The parameters lambda reaches the Koin definition only when the owner's store has no
        // instance yet and a new one is created.
        return owner.getViewModel(qualifier = qualifier, clazz = FollowUnFollowViewModel::class, parameters = parameters)
    }
}
