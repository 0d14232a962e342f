/*
 * In-app browser screen for the URL handed to it in the "extra_url" extra. readExtras stores the
 * URL, bindViews finds the toolbar and WebView, and setupViews configures the WebView and loads
 * the URL, so setupViews relies on the other two having run first. Certificate errors go to
 * SslErrorWebViewClient, and Back walks the WebView history before leaving the screen.
 */
package com.jalnovan.android.common.customtab.fallback;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.jalnovan.android.common.AppResources;
import com.jalnovan.android.common.base.BaseMvpActivity;

public class WebViewActivity extends BaseMvpActivity<WebViewContract.WebViewPresenterApi> implements WebViewContract.WebViewViewApi {

    private String url;
    private Toolbar toolbar;
    private WebView webView;

    public WebViewActivity() {
        super(null);
    }

    @Override
    protected void injectDependencies() {
        WebViewPresenterImpl.create(this);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.common_activity_web_view;
    }

    @Override
    protected void initStateFromBundle(Bundle bundle) {

    }

    @Override
    protected void readExtras(Bundle extras) {
        // getString returns null when the extra is missing.
        url = extras.getString("extra_url");
    }

    @Override
    protected void bindViews() {
        toolbar = findViewById(AppResources.IdRes.toolbar);
        webView = findViewById(AppResources.IdRes.web_view);
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The Up indicator is swapped for a close icon, so Up reads as closing the browser.
            getSupportActionBar().setHomeAsUpIndicator(AppResources.DrawableRes.ic_toolbar_close);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView.setWebViewClient(new SslErrorWebViewClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
        final WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and overview mode with a wide viewport lets pages lay out at their own
        // width and zoom out to fit the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.loadUrl(url);
    }

    @Override
    protected void restoreData() {

    }

    @Override
    protected void saveState(Bundle outState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        //Webview back handling
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
            // An index above zero means an earlier page exists in this WebView's history, so Back
            // goes there instead of closing.
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


}
