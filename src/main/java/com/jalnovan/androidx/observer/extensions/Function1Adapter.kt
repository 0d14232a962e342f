/*
 * Adapts a one-argument Kotlin function to the androidx Function interface by delegating apply to
 * it.
 */
package com.jalnovan.androidx.observer.extensions

import androidx.arch.core.util.Function

internal class Function1Adapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        return this.function(input)
    }
}
