package com.jalnovan.androidx.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A screen that reports itself to analytics by url, title and the referrer it was opened from, and
 * that hands its own url on as the referrer of the screens it opens.
 */
interface ScreenTrackable {

    /**
     * The page url this screen stands for, e.g. "/forum/food".
     */
    fun url(): String

    /**
     * The page title this screen stands for.
     */
    fun title(): String

    /**
     * The url of the screen this one was opened from, or null when it came with none.
     */
    fun referer(): String?

    /**
     * An intent for [cls] that carries this screen's url as its referrer, plus any [extras].
     */
    fun createIntent(cls: Class<*>, extras: (Bundle.() -> Unit)? = null): Intent

    companion object {
        const val EXTRA_REFERRER = "com.jalnovan.android.intent.extra.referrer"
        const val EXTRA_CATEGORY = "com.jalnovan.android.intent.extra.category"

        /**
         * [createIntent] of a fragment that tracks its screen; the fragment must implement
         * [ScreenTrackable].
         */
        @JvmStatic
        fun createIntent(fragment: Fragment, cls: Class<*>): Intent =
            (fragment as ScreenTrackable).createIntent(cls)

        /**
         * The intent for [cls] from [context] with [referrer] and the [extras] put in.
         */
        internal fun buildIntent(context: android.content.Context, cls: Class<*>, referrer: String,
                                 extras: (Bundle.() -> Unit)?): Intent {
            val bundle = Bundle()
            bundle.putString(EXTRA_REFERRER, referrer)
            extras?.invoke(bundle)
            return Intent(context, cls).putExtras(bundle)
        }
    }
}
