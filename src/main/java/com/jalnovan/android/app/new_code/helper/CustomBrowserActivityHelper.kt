/*
 * Opens a URI in a Custom Tab styled with the app's dark and primary colours, starting it for a
 * result from the given activity, then logs a screen view if a screen name was supplied.
 */
package com.jalnovan.android.app.new_code.helper

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.browser.BrowserActivityHelper
import android.content.Context

class CustomBrowserActivityHelper(
    private val context2: Context,
    lifecycle: Lifecycle,
    callback: BrowserActivityHelper.ConnectionCallback? = null,
    tag: String? = null
): BrowserActivityHelper(context2, lifecycle, callback, tag) {

    fun launchUrlCallback(
        uri: Uri,
        mActivity: BaseActivity,
        requestCode: Int,
        screenName: String? = null
    ) {

        // The builder is bound to the session that getCurrentSession() reports, and the toolbar
        // colours are resolved against context.
        val intentBuilder = CustomTabsIntent.Builder(getCurrentSession()).apply {
            setShowTitle(true)
            setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }

        val customTabsIntent = intentBuilder.build().apply {
            // The URI is set on the built intent rather than given to launchUrl, so the tab can be
            // started through startActivityForResult with the caller's request code.
            intent.data = uri
        }

        mActivity.startActivityForResult(customTabsIntent.intent, requestCode)

        // Analytics run only after the launch and only for a non-empty name, which is what keeps
        // the !! below from failing.
        if (screenName.isNullOrEmpty().not()) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity,
                screenName!!,
                this::class.java.simpleName
            )
        }
    }
}
