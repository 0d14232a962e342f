package com.jalnovan.android.app.new_code.ui.room.forum

import androidx.lifecycle.LifecycleOwner
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.RoomForumViewModel2
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves RoomForumViewModel2 for the lifecycle owner
internal class ForumViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<RoomForumViewModel2> {

    override fun invoke(): RoomForumViewModel2 {
        // Repeated calls with the same owner return the instance held in its ViewModelStore, so
        // state persists until that owner is destroyed.
        return owner.getViewModel(RoomForumViewModel2::class, qualifier, parameters)
    }
}
