package com.jalnovan.androidx.base

/**
 * An MVP fragment whose presenter keeps a view model; the fragment is the presenter's view and
 * receives the view model through onViewModelChanged.
 */
abstract class BaseMvpvmFragment<VM, V : BaseMvpvmContract.View<VM>, out P : BaseMvpvmContract.Presenter<VM, V>> :
    BaseMvpFragment<V, P>(), BaseMvpvmContract.View<VM>
