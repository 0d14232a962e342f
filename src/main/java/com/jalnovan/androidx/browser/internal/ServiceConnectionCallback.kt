package com.jalnovan.androidx.browser.internal

import androidx.browser.customtabs.CustomTabsClient

/**
 * Told when the Custom Tabs service connects and disconnects.
 */
interface ServiceConnectionCallback {
    fun onServiceConnected(client: CustomTabsClient)

    fun onServiceDisconnected()
}
