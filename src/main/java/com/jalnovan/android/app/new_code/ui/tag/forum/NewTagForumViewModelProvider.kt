/*
 * Defers obtaining NewTagForumViewModel until invoked, fetching it through Koin's ViewModel
 * support and scoping it to the given store owner instead of creating it at construction.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

// Resolves the NewTagForumViewModel for the given owner when invoked.
internal class NewTagForumViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<NewTagForumViewModel> {
    /**
     * Repeated calls for one owner get back the instance held in that owner's ViewModelStore.
     */
    override fun invoke() = owner.getViewModel(clazz = NewTagForumViewModel::class, qualifier = qualifier, parameters = parameters)
}
