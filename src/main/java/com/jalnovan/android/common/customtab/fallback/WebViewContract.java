/*
 * MVP contract for the web view screen; both interfaces add nothing to the base types.
 */
package com.jalnovan.android.common.customtab.fallback;

import com.jalnovan.android.common.base.MvpContract;

public interface WebViewContract {

    interface WebViewViewApi extends MvpContract.MvpView<WebViewPresenterApi> {
    }

    interface WebViewPresenterApi extends MvpContract.MvpPresenter {
    }
}
