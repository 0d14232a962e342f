/*
 * Opens links in a Custom Tabs browser and keeps a service connection to that browser while the
 * owning lifecycle is started, using a plain view intent or a given fallback when no such browser
 * package is found. The constructor registers the object as a lifecycle observer. ON_START binds,
 * and the connection reports back through onServiceConnected. ON_STOP unbinds and clears the
 * client and session. getCurrentSession creates one session per bound client and hands it to
 * launchUrl's tab builder.
 */
package com.jalnovan.androidx.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalnovan.androidx.browser.internal.BrowserPackageHelper
import com.jalnovan.androidx.browser.internal.ServiceConnectionCallback

open class BrowserActivityHelper : LifecycleObserver, ServiceConnectionCallback {

    companion object {}
    private var currentSession: CustomTabsSession? = null
    private var client: CustomTabsClient? = null
    private var connection: CustomTabsServiceConnection? = null
    private var callback: ConnectionCallback?
    private val tag: String?
    val context: Context

    interface ConnectionCallback {
        fun onBrowserConnected()

        fun onBrowserDisconnected()
    }

    constructor(context: Context, lifecycle: Lifecycle, callback: ConnectionCallback?, tag: String?) {
        this.context = context
        this.callback = callback
        this.tag = tag
        lifecycle.addObserver(this)
    }

    /**
     * Returns null whenever no client is bound. Otherwise it reuses the cached session, so
     * launches share one session until a disconnect or stop.
     */
    fun getCurrentSession(): CustomTabsSession? {
        if (client == null)
            currentSession = null
        else if (currentSession == null)
            currentSession = client!!.newSession(null)
        return currentSession
    }

    override fun onServiceConnected(client: CustomTabsClient) {
        this.client = client
        // Warm-up is requested as soon as the client arrives, before the callback is told.
        this.client!!.warmup(0)
        if (callback != null) callback!!.onBrowserConnected()
    }

    override fun onServiceDisconnected() {
        client = null
        currentSession = null
        if (callback != null) callback!!.onBrowserDisconnected()
    }

    interface BrowserFallback {
        fun openUri(context: Context, uri: Uri)
    }

    /**
     * Open [url] in a browser with optional [fallback]
     */
    fun launchUrl(url: String?, fallback: BrowserFallback?) {
        if (url != null) {
            val uri = Uri.parse(url)
            launchUrl(uri, fallback)
        }
    }

    fun launchUrl(uri: Uri, fallback: BrowserFallback?) {
        launchUrl(uri, fallback, null)
    }

    /**
     * Open [uri] in a browser with optional [fallback]
     */
    fun launchUrl(uri: Uri, fallback: BrowserFallback?, requestCode: Int?) {
        // Checked on every launch. With no Custom Tabs package, a plain ACTION_VIEW intent is
        // started unless a fallback is given.
        if (BrowserPackageHelper.getPackageName(context) == null) {
            if (fallback == null) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } else {
                fallback.openUri(context, uri)
            }
        } else {
            // Receives null if the service has not connected yet, so the builder then gets no
            // session.
            val builder = CustomTabsIntent.Builder(getCurrentSession())
            builder.setShowTitle(true)
            builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            builder.build().launchUrl(context, uri)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun bindCustomTabsService() {
        // Skips rebinding while a client from an earlier start is still held.
        if (client != null) return
        val packageName = BrowserPackageHelper.getPackageName(context)
        if (packageName != null) {
            // This connection reports to the helper through ServiceConnectionCallback and carries
            // the tag along.
            connection = com.jalnovan.androidx.browser.internal.CustomTabsServiceConnection(this, tag)
            CustomTabsClient.bindCustomTabsService(context, packageName, connection!!)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun unbindCustomTabService() {
        if (connection != null) {
            context.unbindService(connection!!)
            // Client and session are reset directly here, and the connection callback is not
            // notified on this path.
            client = null
            currentSession = null
            connection = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun removeReferences() {
        // Only the callback is dropped, and the context stays referenced for the helper's whole
        // lifetime.
        callback = null
    }
}
