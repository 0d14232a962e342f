/*
 * Adapts Koin's view-model lookup for TagRecommendViewModel into a no-argument function that holds
 * its owner, qualifier and parameters until called, for example through lazy.
 */
package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.viewmodel.TagRecommendViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [TagRecommendViewModel] for the given view-model store owner. */
class TagRecommendViewModelProvider (
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TagRecommendViewModel {

    override fun invoke(): TagRecommendViewModel {
        // The qualifier has to match the one the view model was declared with in Koin, and a null
        // qualifier selects the unqualified definition.
        return owner.getViewModel(qualifier = qualifier, clazz = TagRecommendViewModel::class, parameters = parameters)
    }
}
