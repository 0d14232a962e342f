/*
 * Copies any collection into a new, separate ArrayList in its iteration order.
 */
package com.jalnovan.android.collections

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)
