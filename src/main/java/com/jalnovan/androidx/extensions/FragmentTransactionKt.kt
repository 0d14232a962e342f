/*
 * Builds a fragment transaction from the caller's block and commits it. Once the manager's state
 * is saved, a plain commit would throw, so it uses commitAllowingStateLoss instead.
 */
package com.jalnovan.androidx.extensions

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Transaction inline method
 */
inline fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction().apply {
        block()
    }
    if (!isStateSaved) {
        transaction.commit()
    } else {
        transaction.commitAllowingStateLoss()
    }
}

/**
 * The [FragmentManager.transaction] above, with the manager passed in.
 */
@JvmName("transactionOf")
inline fun transaction(fragmentManager: FragmentManager, block: FragmentTransaction.() -> Unit) =
    fragmentManager.transaction(block)
