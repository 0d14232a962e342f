/*
 * Minimal MVP contract: a marker View, and a Presenter that attaches and detaches one.
 */
package com.jalnovan.androidx.base

interface BaseMvpContract {

    interface View

    interface Presenter<in V: View> {
        fun attachView(view: V)
        fun detachView()
    }

}
