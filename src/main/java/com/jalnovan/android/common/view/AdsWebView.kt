package com.jalnovan.android.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view that shows one ad: a URL, an ad file or banner HTML. It reports whether the ad could be
 * shown, and hands every link the ad opens to the link listener instead of following it.
 */
class AdsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var onVisibleChangedListener: ((Boolean) -> Unit)? = null
    private var onLinkClickListener: ((String) -> Unit)? = null
    private var loadFailed = false

    init {
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webViewClient = AdsWebViewClient()
    }

    /**
     * Shows or hides the view that holds this ad.
     */
    fun setParentVisible(visible: Boolean) {
        (parent as? View)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Loads the ad at [url], sized [width] x [height] dp.
     */
    fun load(url: String?, width: Int, height: Int) {
        setAdSize(width, height)
        loadAdUrl(url)
    }

    /**
     * Loads an ad file (an HTML page) from [file], sized [width] x [height] dp.
     */
    fun loadAdsFile(file: String?, width: Int, height: Int) {
        setAdSize(width, height)
        loadAdUrl(file)
    }

    /**
     * Loads the ad at [url]; [type] and [id] name the ad slot.
     */
    fun loadAd(url: String?, type: String?, id: String?) {
        tag = id ?: type
        loadAdUrl(url)
    }

    /**
     * Shows banner HTML [content], [width] dp wide when given.
     */
    fun loadBanner(content: String, width: Int?, type: String?) {
        if (width != null && width > 0) setAdSize(width, 0)
        loadFailed = false
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    fun setOnVisibleChangedListener(listener: (Boolean) -> Unit) {
        onVisibleChangedListener = listener
    }

    fun setOnLinkClickListener(listener: (String) -> Unit) {
        onLinkClickListener = listener
    }

    private fun loadAdUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            onVisibleChangedListener?.invoke(false)
            return
        }
        loadFailed = false
        loadUrl(url)
    }

    private fun setAdSize(width: Int, height: Int) {
        val density = resources.displayMetrics.density
        layoutParams?.let { params ->
            if (width > 0) params.width = (width * density).toInt()
            if (height > 0) params.height = (height * density).toInt()
            layoutParams = params
        }
    }

    private inner class AdsWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            onLinkClickListener?.invoke(request.url.toString())
            return true
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            onLinkClickListener?.invoke(url)
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) loadFailed = true
        }

        override fun onPageFinished(view: WebView, url: String?) {
            onVisibleChangedListener?.invoke(!loadFailed)
        }
    }
}
