package com.jalnovan.androidx.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A fragment that tracks its screen: its url and title come from [currentUrl] and [currentTitle],
 * its referrer from its arguments or else its activity's intent, and the intents it builds pass its
 * url on as referrer.
 */
abstract class ReferrerFragment : Fragment(), ScreenTrackable {

    /**
     * The page url of this screen; subclasses give their own.
     */
    open val currentUrl: String
        get() = "/"

    /**
     * The page title of this screen; the activity title unless a subclass gives its own.
     */
    open val currentTitle: String
        get() = activity?.title?.toString() ?: ""

    override fun url(): String = currentUrl

    override fun title(): String = currentTitle

    override fun referer(): String? = arguments?.getString(ScreenTrackable.EXTRA_REFERRER)
        ?: activity?.intent?.getStringExtra(ScreenTrackable.EXTRA_REFERRER)

    override fun createIntent(cls: Class<*>, extras: (Bundle.() -> Unit)?): Intent =
        ScreenTrackable.buildIntent(requireContext(), cls, url(), extras)
}
