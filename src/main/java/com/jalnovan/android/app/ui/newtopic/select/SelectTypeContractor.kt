/*
 * Binds the topic type selection view and presenter contracts to TopicTypeViewModel.
 */
package com.jalnovan.android.app.ui.newtopic.select

import com.jalnovan.android.app.ui.newtopic.select.viewmodel.TopicTypeViewModel
import com.jalnovan.androidx.base.BaseMvpvmContract

interface SelectTypeContractor {
    interface View : BaseMvpvmContract.View<TopicTypeViewModel>

    interface Presenter : BaseMvpvmContract.Presenter<TopicTypeViewModel, SelectTypeContractor.View>
}
