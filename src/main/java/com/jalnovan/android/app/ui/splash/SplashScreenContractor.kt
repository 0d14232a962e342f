/*
 * Declares the splash screen's MVP contract, binding its Presenter to its View.
 */
package com.jalnovan.android.app.ui.splash

import com.jalnovan.androidx.base.BaseMvpContract

interface SplashScreenContractor {

    interface View : BaseMvpContract.View

    interface Presenter : BaseMvpContract.Presenter<View>
}
