/*
 * Removes one key or all keys in a single edit. By default it writes asynchronously with apply;
 * with commit set it writes synchronously.
 */
package com.jalnovan.androidx.extensions

import android.content.SharedPreferences

/**
 * Delete shared preference inline method
 */
inline fun SharedPreferences.delete(key: String, commit: Boolean = false) {
    edit().apply {
        remove(key)
        if (commit) {
            commit()
        } else {
            apply()
        }
    }
}

/**
 * Delete all inline method
 */
inline fun SharedPreferences.deleteAll(commit: Boolean = false) {
    edit().apply {
        clear()
        if (commit) {
            commit()
        } else {
            apply()
        }
    }
}
