/*
 * Turns a Koin lookup of the analytics helper into a no-argument function; the qualifier and
 * parameter supplier pass through unchanged.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

import android.content.ComponentCallbacks
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the AnalyticsHelper from Koin for the given component.
 */
internal class KoinGetSecondary<T : Any>(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<T> {
      /**
       * Nothing ties T to AnalyticsHelper, so a mismatched T fails only where the result is used.
       */
      @Suppress("UNCHECKED_CAST")
      override fun invoke(): T {
          // Koin's get throws instead of returning null when no definition matches.
          return callbacks.getKoin().get(com.jalnovan.android.manager.analytic.AnalyticsHelper::class,qualifier,parameters) as T
      }
}
