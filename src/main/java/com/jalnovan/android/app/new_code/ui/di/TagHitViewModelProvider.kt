package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.LifecycleOwner
import com.jalnovan.android.app.new_code.viewmodel.TagHitViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [TagHitViewModel] for the given lifecycle owner. */
class TagHitViewModelProvider (
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TagHitViewModel {

    /**
     * A null qualifier selects the unnamed TagHitViewModel definition; Koin throws here if no
     * matching definition has been declared.
     */
    override fun invoke(): TagHitViewModel {
        return owner.getViewModel(TagHitViewModel::class, qualifier, parameters)
    }
}
