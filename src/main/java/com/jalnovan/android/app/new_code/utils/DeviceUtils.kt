package com.jalnovan.android.app.new_code.utils

/**
 * Sizes of views and of the screen.
 */
class DeviceUtils {

    /**
     * A measured width and height in pixels (0 until measured).
     */
    data class ScreenWidthHeight(var width: Int = 0, var height: Int = 0)
}
