package com.jalnovan.android.app.new_code.ui.tag.forum

import kotlin.jvm.functions.Function1

/**
 * Callback that accepts any value, including null, and does nothing with it.
 */
internal object IgnoredValueConsumer : Function1<Any?, Unit> {
      /**
       * One shared instance serves every caller; the argument is dropped without being read.
       */
      override fun invoke(value: Any?): Unit {
          return Unit
      }
}
