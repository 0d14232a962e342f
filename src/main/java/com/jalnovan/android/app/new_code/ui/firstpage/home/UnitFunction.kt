/*
 * Serves as a no-argument callback whose invocation has no effect.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

internal object UnitFunction : Function0<Unit> {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
        //do nothing
    }
}
