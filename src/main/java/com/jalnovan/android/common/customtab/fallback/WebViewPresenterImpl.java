/*
 * Presenter for the web view screen with no logic of its own; it passes its view to BasePresenter,
 * and create simply wraps the constructor.
 */
package com.jalnovan.android.common.customtab.fallback;

import com.jalnovan.android.common.base.BasePresenter;

public class WebViewPresenterImpl extends BasePresenter<WebViewContract.WebViewViewApi> implements WebViewContract.WebViewPresenterApi {

    public static WebViewPresenterImpl create(WebViewContract.WebViewViewApi view) {
        return new WebViewPresenterImpl(view);
    }

    public WebViewPresenterImpl(final WebViewContract.WebViewViewApi view) {
        super(view);
    }

}
