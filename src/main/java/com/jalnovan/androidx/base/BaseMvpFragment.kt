/*
 * Fragment MVP base: the lazy presenter, one per fragment, attaches this fragment in
 * setupInstance, called from onViewCreated, and detaches in onDestroyView, so it follows each view
 * recreation.
 */
package com.jalnovan.androidx.base

abstract class BaseMvpFragment<in V: BaseMvpContract.View, out P: BaseMvpContract.Presenter<V>> : BaseFragment(), BaseMvpContract.View {

    val presenter by lazy { createPresenter() }

    protected abstract fun createPresenter(): P

    //region ---------- Initial Overrides

    override fun setupInstance() {
        super.setupInstance()
        @Suppress("UNCHECKED_CAST")
        val thisView = this as V
        presenter.attachView(thisView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    //endregion ---------- Initial Overrides
}
