package com.jalnovan.androidx.base

/**
 * A presenter that keeps one view model for its view: [defaultViewModel] until another is
 * restored. The attached view is told the current view model on attach and on every restore.
 */
abstract class BaseMvpvmPresenter<VM, V : BaseMvpvmContract.View<VM>> : BaseMvpPresenter<V>(),
    BaseMvpvmContract.Presenter<VM, V> {

    private var viewModel: VM? = null

    protected abstract fun defaultViewModel(): VM

    override val currentViewModel: VM
        get() = viewModel ?: defaultViewModel().also { viewModel = it }

    override fun restoreViewModel(viewModel: VM) {
        this.viewModel = viewModel
        view?.onViewModelChanged(viewModel)
    }

    override fun attachView(view: V) {
        super.attachView(view)
        view.onViewModelChanged(currentViewModel)
    }
}
