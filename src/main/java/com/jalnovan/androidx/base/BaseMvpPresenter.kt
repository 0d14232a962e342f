package com.jalnovan.androidx.base

/**
 * Holds the attached view between attachView and detachView; [view] is null outside that span.
 */
abstract class BaseMvpPresenter<V : BaseMvpContract.View> : BaseMvpContract.Presenter<V> {

    protected var view: V? = null
        private set

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }
}
