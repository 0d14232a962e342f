/*
 * Resolves link text into an absolute URL against a base chosen by the server environment.
 * onLinkClick percent-decodes the text, prefixes a relative path with that environment's host and
 * hands the result to BrowserHelper, while getFullURL applies the same steps and only returns the
 * string. The decoding and base table are written out in both methods, so changing one does not
 * change the other.
 */
package com.jalnovan.android.app.new_code.utils

import android.content.Context
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.browser.BrowserHelper
import java.net.URLDecoder

class WebViewUtils {
    companion object {
        /**
         * A null url opens nothing and returns without error.
         */
        fun onLinkClick(url: String?,context: Context): Unit {
            var urlR = url
            if (urlR != null) {
                // Decoding runs before the scheme check, so a percent-encoded absolute link such
                // as "https%3A%2F%2F..." is opened as is. '+' becomes a space, and a malformed %
                // escape leaves the link as it was given.
                val dUrl = try { URLDecoder.decode(urlR, "UTF-8") } catch (e: IllegalArgumentException) { urlR }
                if (dUrl != null) {
                    urlR = dUrl
                }
                // 1 = dev, 2 = staging, anything else = production
                val enviroment = when (ServerEnvironment.AppComponent.getEnvironment()) {
                    1 -> "http://dev-forum.example/api/"
                    2 -> "https://stg.forum.example/api/"
                    else -> "https://forum.example/api/"
                }
                BrowserHelper.openUrl(
                    if (urlR.startsWith("http://") || urlR.startsWith("https://"))
                        urlR
                    else  enviroment.replace("/api/","") + (urlR)
                    ,context
                )
            }
        }
        /**
         * Unlike onLinkClick, this takes a non-null String and returns the URL instead of opening
         * it. A relative result depends on the environment read at call time.
         */
        fun getFullURL(urlR:String):String {
            var urlRR = urlR
            val dUrl = try { URLDecoder.decode(urlRR, "UTF-8") } catch (e: IllegalArgumentException) { urlRR }
            if (dUrl != null) {
                urlRR = dUrl
            }
            val enviroment = when (ServerEnvironment.AppComponent.getEnvironment()) {
                1 -> "http://dev-forum.example/api/"
                2 -> "https://stg.forum.example/api/"
                else -> "https://forum.example/api/"
            }
            return if (urlRR.startsWith("http://")|| urlRR.startsWith("https://"))
                urlRR
            else  enviroment.replace("/api/","") + (urlRR)
        }
    }
}
