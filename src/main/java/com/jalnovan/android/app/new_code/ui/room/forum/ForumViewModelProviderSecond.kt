/*
 * Defers fetching FavoriteTopicViewModel until invoked, then resolves it through Koin against the
 * owner's ViewModelStore using the stored qualifier and parameters.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import androidx.lifecycle.ViewModelStoreOwner
import com.jalnovan.android.app.new_code.ui.favorite_topic.FavoriteTopicViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves FavoriteTopicViewModel for the lifecycle owner
internal class ForumViewModelProviderSecond(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FavoriteTopicViewModel> {

    override fun invoke(): FavoriteTopicViewModel {
        // The owner's store keeps the created instance, so later calls on that owner reuse it
        // instead of building another.
        return owner.getViewModel(clazz = FavoriteTopicViewModel::class, qualifier = qualifier, parameters = parameters)
    }
}
