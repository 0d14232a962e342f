/*
 * Shows one web page inside the app in a WebView, with a toolbar, a progress bar, pull-to-refresh
 * and a menu action that opens the page in another app. onCreate sets up cookies and WebView
 * settings, attaches a page client and a chrome client, and loads the URL from the starting
 * intent's EXTRA_URL with headers that name the app. The chrome client moves the progress bar and
 * stops the refresh spinner, and the page client updates the URL and title texts and asks the user
 * about certificate errors. A scroll listener, added in onStart and removed in onStop, allows
 * pull-to-refresh only while the page is scrolled to the top. The instance-state bundle saves and
 * restores the WebView history, and Back walks that history before it leaves the activity.
 */
package com.jalnovan.androidx.browser.fallback

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalnovan.androidx.browser.NestedWebView
import com.jalnovan.androidx.browser.R2

class BrowserWebViewActivity : AppCompatActivity(), ViewTreeObserver.OnScrollChangedListener {

    /**
     * Parsed from the starting intent on first use, then reused by both the initial load and the
     * open-external action, so both always point at the same address.
     */
    private val uri by lazy {
        Uri.parse(intent.getStringExtra(EXTRA_URL))
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R2.layout.browser_activity_webview)
        setSupportActionBar(findViewById<Toolbar>(R2.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies is a per-WebView setting that exists only from Lollipop
            // on, so older devices fall back to the app-wide cookie switch below.
            CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById<NestedWebView>(R2.id.browser_web_view), true)
        }

        CookieManager.getInstance().setAcceptCookie(true)

        // The whole setup and the first load are skipped if the layout has no view with this id.
        findViewById<NestedWebView>(R2.id.browser_web_view)?.let { web ->
            savedInstanceState?.run { web.restoreState(this) }

            web.settings.apply {
                setGeolocationEnabled(true)
                setSupportZoom(true)
                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
                setBuiltInZoomControls(false)
                setDatabaseEnabled(true)
                setDomStorageEnabled(true)
                setJavaScriptCanOpenWindowsAutomatically(true)
                setJavaScriptEnabled(true)
                setLoadWithOverviewMode(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                }
                setUseWideViewPort(true)

                // Keeps the default agent and appends the app's label and version; a label of
                // MyApp and a version of 1.2 add " MyApp/1.2" at the end.
                userAgentString = userAgentString + " " + getAppNameAndVersion()
            }

            web.webViewClient = BrowserWebViewClient()
            web.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    findViewById<ProgressBar>(R2.id.browser_progress_bar).progress = web.progress
                    // At 100 the bar is hidden and any spinner started by a pull gesture is
                    // stopped, so a refresh ends when the reloaded page finishes.
                    findViewById<ProgressBar>(R2.id.browser_progress_bar).visibility = if (web.progress == 100) View.GONE else View.VISIBLE
                    if (web.progress == 100) {
                        findViewById<SwipeRefreshLayout>(R2.id.browser_refresh).isRefreshing = false
                    }
                }
            }

            // These headers go out with this initial load request, and both carry the same
            // app-scheme value built from the package name.
            val map = mapOf(
                    "Referer" to "android-app://" + packageName,
                    "X" to "android-app://" + packageName
            )

            web.loadUrl(uri.toString(), map)
        }

        findViewById<SwipeRefreshLayout>(R2.id.browser_refresh).setOnRefreshListener {
            // A refresh does nothing until a page has a URL.
            if (findViewById<NestedWebView>(R2.id.browser_web_view).url != null) {
                findViewById<NestedWebView>(R2.id.browser_web_view).reload()
            }
        }
    }

    /**
     * Builds "label/version" for the user agent; a null versionName yields "label/null".
     */
    private fun getAppNameAndVersion(): String {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName
        val label = applicationInfo.loadLabel(packageManager)
        return "$label/$version"
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R2.menu.browser_menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onStop so the view tree holds this listener only while the activity is
        // visible.
        findViewById<SwipeRefreshLayout>(R2.id.browser_refresh).viewTreeObserver.addOnScrollChangedListener(this)
    }

    override fun onStop() {
        super.onStop()
        findViewById<SwipeRefreshLayout>(R2.id.browser_refresh).viewTreeObserver.removeOnScrollChangedListener(this)
    }

    override fun onScrollChanged() {
        // Pull-to-refresh is enabled only at scrollY 0. Once the page scrolls down, the layout is
        // disabled so downward swipes scroll the page instead of starting a reload.
        findViewById<SwipeRefreshLayout>(R2.id.browser_refresh).isEnabled = findViewById<NestedWebView>(R2.id.browser_web_view).scrollY == 0
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the back/forward list that onCreate hands back to restoreState.
        findViewById<NestedWebView>(R2.id.browser_web_view).saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R2.id.action_open_external -> {
                val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                // EXTRA_REFERRER is used from API 17; older versions get the name extra with the
                // same app-scheme string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    intent.putExtra(Intent.EXTRA_REFERRER, "android-app://" + packageName);
                } else {
                    intent.putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://" + getPackageName());
                }
                startActivity(intent)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history and closes the activity only when
        // there is no earlier page.
        if (findViewById<NestedWebView>(R2.id.browser_web_view).canGoBack()) {
            findViewById<NestedWebView>(R2.id.browser_web_view).goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class BrowserWebViewClient : WebViewClient() {

        // Lets the user choose whether to continue past a certificate error or leave the page
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Proceed lets the load continue. Back, or dismissing the dialog, cancels the load and
            // finishes the activity, so neither choice leaves the handler unanswered.
            val builder = AlertDialog.Builder(this@BrowserWebViewActivity)
            builder.setTitle(R2.string.browser_error_ssl_title)
            builder.setMessage(getSslErrorMessageRes(error))
            builder.setPositiveButton(R2.string.browser_button_proceed) { _, _ -> handler.proceed() }
            builder.setNegativeButton(R2.string.browser_button_back) { _, _ ->
                handler.cancel()
                finish()
            }
            builder.setOnCancelListener { _ ->
                handler.cancel()
                finish()
            }
            builder.create().show()
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            // This fires for every subresource, such as scripts and images, so the URL text
            // changes often while loading. onPageFinished then sets it back to the page's own URL.
            findViewById<TextView>(R2.id.browser_url).setText(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            findViewById<TextView>(R2.id.browser_url).setText(view?.url)
            // The title row is hidden when the page has no title and shown for any non-null title,
            // even an empty one.
            view?.title?.let { title ->
                findViewById<TextView>(R2.id.browser_title).setText(title)
                findViewById<TextView>(R2.id.browser_title).visibility = View.VISIBLE
            } ?: run {
                findViewById<TextView>(R2.id.browser_title).visibility = View.GONE
            }
        }

        @StringRes
        private fun getSslErrorMessageRes(e: SslError) = when (e.primaryError) {
            SslError.SSL_NOTYETVALID -> R2.string.browser_error_ssl_not_yet_valid
            SslError.SSL_EXPIRED -> R2.string.browser_error_ssl_expired
            SslError.SSL_IDMISMATCH -> R2.string.browser_error_ssl_id_mismatch
            SslError.SSL_UNTRUSTED -> R2.string.browser_error_ssl_untrusted
            SslError.SSL_DATE_INVALID -> R2.string.browser_error_ssl_date_invalid
            SslError.SSL_INVALID -> R2.string.browser_error_ssl_invalid
            else -> R2.string.browser_error_ssl_default
        }
    }

    companion object {
        /**
         * Intent key under which callers pass the address to open as a string.
         */
        const val EXTRA_URL = "com.jalnovan.android.browser.intent.extra.URL"
    }
}
