package com.jalnovan.android.app.new_code.ui.di

import androidx.lifecycle.LifecycleOwner
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates or looks up [AdsViewModel] for the given lifecycle owner. */
class AdsViewModelProvider (
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdsViewModel {

    /**
     * The parameters lambda is used only when a new AdsViewModel is created; an already stored
     * instance is returned without it.
     */
    override fun invoke(): AdsViewModel {
        return owner.getViewModel(AdsViewModel::class, qualifier, parameters)
    }
}
