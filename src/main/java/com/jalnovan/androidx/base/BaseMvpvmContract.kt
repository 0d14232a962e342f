/*
 * Extends MVP: presenters expose and restore a view model, and views hear when it changes.
 */
package com.jalnovan.androidx.base

interface BaseMvpvmContract {

    interface View<in VM> : BaseMvpContract.View {
        fun onViewModelChanged(viewModel: VM)
    }

    interface Presenter<VM, in V: View<VM>> : BaseMvpContract.Presenter<V> {
        val currentViewModel: VM
        fun restoreViewModel(viewModel: VM)
    }

}
