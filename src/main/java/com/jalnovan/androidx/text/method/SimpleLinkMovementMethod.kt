package com.jalnovan.androidx.text.method

import com.jalnovan.androidx.text.link.CustomLinkMovementMethod

/**
 * A link movement method that hands each tapped url to [onLinkClick]; returning true consumes the
 * tap, false lets the link open as usual.
 */
open class SimpleLinkMovementMethod : CustomLinkMovementMethod() {

    open fun onLinkClick(url: String?): Boolean = false

    override fun handleUrlClick(url: String?): Boolean = onLinkClick(url)
}
