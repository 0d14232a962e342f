package com.jalnovan.android.app.new_code.ui.tag.forum

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Obtains the NewTagForumViewModel instance through Koin for the given lifecycle owner.
 */
internal class KoinViewModelProviderOne<T : ViewModel>(
    private val lifecycleOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<T> {
      @Suppress("UNCHECKED_CAST")
      override fun invoke(): T {
          // T is erased, so this cast is unchecked here; a T other than NewTagForumViewModel
          // fails only later, where the caller uses the value. Qualifier and parameters pass
          // through unchanged.
          return lifecycleOwner.getViewModel(clazz = com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel::class, qualifier = qualifier, parameters = parameters) as T
      }
}
