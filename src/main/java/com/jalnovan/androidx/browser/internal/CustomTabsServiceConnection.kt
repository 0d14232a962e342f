package com.jalnovan.androidx.browser.internal

import android.content.ComponentName
import android.util.Log
import androidx.browser.customtabs.CustomTabsClient
import java.lang.ref.WeakReference

/**
 * The connection to the Custom Tabs service. It holds its callback weakly, so a bound connection
 * does not keep the callback's owner alive.
 */
internal class CustomTabsServiceConnection(callback: ServiceConnectionCallback, private val tag: String?) :
    androidx.browser.customtabs.CustomTabsServiceConnection() {

    private val callback = WeakReference(callback)

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        Log.d(tag ?: TAG, "Custom Tabs service connected: $name")
        callback.get()?.onServiceConnected(client)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.d(tag ?: TAG, "Custom Tabs service disconnected: $name")
        callback.get()?.onServiceDisconnected()
    }

    companion object {
        private const val TAG = "CustomTabsConnection"
    }
}
