package com.jalnovan.androidx.util

/**
 * String resources of the application, read through [ResourceUtils].
 */
object StringHelper {

    fun getStringById(res: Int): String = ResourceUtils.getString(res)
}
