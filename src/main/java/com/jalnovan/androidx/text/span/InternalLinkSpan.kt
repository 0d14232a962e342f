package com.jalnovan.androidx.text.span

import android.text.style.ClickableSpan

/**
 * A clickable span that links to a place inside the app rather than to a web url.
 */
abstract class InternalLinkSpan : ClickableSpan()
