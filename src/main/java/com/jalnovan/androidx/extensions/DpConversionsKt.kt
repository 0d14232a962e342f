package com.jalnovan.androidx.extensions

import android.content.res.Resources

/**
 * Convert dp to pixels using the system display density
 */
fun Float.dpToPixels(): Int {
    // Uses system density, so no Context is needed; 1.5 dp at density 3.0 gives 4.5, rounded to 5
    // px.
    val screenDensity = Resources.getSystem().displayMetrics.density
    val pixelSize = this * screenDensity
    return Math.round(pixelSize)
}
