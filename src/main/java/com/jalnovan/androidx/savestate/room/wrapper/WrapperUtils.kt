/*
 * Replaces Bitmap values in a Bundle with BitmapWrapper instances and back again, in place, so
 * each wrapped bitmap is parcelled as PNG bytes; unwrapOptimizedObjects reverses
 * wrapOptimizedObjects key by key.
 */
package com.jalnovan.androidx.savestate.room.wrapper

import android.graphics.Bitmap
import android.os.Bundle

/**
 * Wrapper class utilities
 */
object WrapperUtils {

    fun unwrapOptimizedObjects(bundle: Bundle) {
        bundle.keySet().forEach { key ->
            if (bundle.get(key) is BitmapWrapper) {
                bundle.putParcelable(key, (bundle.get(key) as BitmapWrapper).bitmap)
            }
        }
    }

    fun wrapOptimizedObjects(bundle: Bundle) {
        bundle.keySet().forEach { key ->
            if (bundle.get(key) is Bitmap) {
                bundle.putParcelable(key, BitmapWrapper((bundle.get(key) as Bitmap)))
            }
        }
    }

}
