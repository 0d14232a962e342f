/*
 * Turns a view model lookup into a no-argument function: invoking it fetches
 * NewRoomForumViewModel2 through Koin from the owner's ViewModelStore, with the stored qualifier
 * and parameters.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.NewRoomForumViewModel2
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves NewRoomForumViewModel2 for the lifecycle owner
internal class ForumViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<NewRoomForumViewModel2> {

    override fun invoke(): NewRoomForumViewModel2 {
        // Repeated calls on the same owner get the instance already in its store; parameters only
        // take effect when one is first created.
        return owner.getViewModel(clazz = NewRoomForumViewModel2::class, qualifier = qualifier, parameters = parameters)
    }
}
