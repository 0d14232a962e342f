/*
 * Inflation and child-listing shortcuts for a ViewGroup, using a LayoutInflater from the group's
 * context.
 */
package com.jalnovan.androidx.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

inline val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(this.context)


/**
 * Builds a new list of the children by index on each access.
 */
inline val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

/**
 * The group is passed as parent so the layout's root gets its layout params; when attachToRoot is
 * true, inflate returns the group itself.
 */
inline fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(this.context).inflate(layoutRes, this, attachToRoot)

/**
 * The same as [inflate] without the attach choice: the view is returned unattached.
 */
fun ViewGroup.inflate2(@LayoutRes layoutRes: Int): View =
        LayoutInflater.from(this.context).inflate(layoutRes, this, false)
