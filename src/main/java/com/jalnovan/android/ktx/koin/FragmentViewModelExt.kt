package com.jalnovan.android.ktx.koin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The view model of this fragment's parent fragment (one instance shared by the parent and its
 * pages), resolved by Koin on first use.
 */
inline fun <reified T : ViewModel> Fragment.parentViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    requireParentFragment().getViewModel<T>(qualifier, parameters = parameters)
}

/**
 * The view model of the hosting activity (one instance shared by the activity and its
 * fragments), resolved by Koin on first use.
 */
inline fun <reified T : ViewModel> Fragment.activityViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    requireActivity().getViewModel<T>(qualifier, parameters = parameters)
}
