/*
 * Activity base that lazily builds its presenter, attaches itself as the view during
 * setupInstance, and detaches in onDestroy; typeStatus picks the status bar color.
 */
package com.jalnovan.androidx.base

import com.jalnovan.androidx.util.StatusBarUtils

abstract class BaseMvpActivity<in V: BaseMvpContract.View, out P: BaseMvpContract.Presenter<V>>(
        typeStatus: Int
) : BaseActivity(StatusBarUtils.getStatusBarColor(typeStatus)), BaseMvpContract.View {

    val presenter by lazy { createPresenter() }

    protected abstract fun createPresenter(): P

    //region ---------- Initialing

    override fun setupInstance() {
        super.setupInstance()
        // The cast is unchecked, so a subclass must itself implement V.
        @Suppress("UNCHECKED_CAST")
        val thisView = this as V
        presenter.attachView(thisView)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    //endregion ---------- Initialing
}
