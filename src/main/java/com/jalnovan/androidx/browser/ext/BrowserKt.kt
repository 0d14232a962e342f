package com.jalnovan.androidx.browser.ext

import android.content.Context
import com.jalnovan.androidx.browser.BrowserHelper

/**
 * Opens this url through [BrowserHelper.openUrl].
 */
fun String.openUrl(context: Context) = BrowserHelper.openUrl(this, context)
