/*
 * Supplies the fixed content of the topic type screen: one header followed by question, talk and
 * news entries. The presenter builds this content itself, with no call to a repository or account.
 */
package com.jalnovan.android.app.ui.newtopic.select

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.HeaderTypeItem
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.TopicTypeItem
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.TopicTypeViewModel
import com.jalnovan.androidx.base.BaseMvpvmPresenter

class SelectTypePresenter : BaseMvpvmPresenter<TopicTypeViewModel, SelectTypeContractor.View>(),
    SelectTypeContractor.Presenter {

    override fun defaultViewModel(): TopicTypeViewModel {
        // Entries appear in list order with the header first, whatever the numbers passed to each
        // TopicTypeItem are, so reordering this list reorders the screen.
        return TopicTypeViewModel(
            listOf(
                HeaderTypeItem(R.string.newtopic_choose_topic_type),
                TopicTypeItem(
                    3,
                    R.drawable.topic_ic_type_question_large,
                    R.string.newtopic_type_question
                ),
                TopicTypeItem(
                    1,
                    R.drawable.topic_ic_type_talk_large,
                    R.string.newtopic_type_talk
                ),
                TopicTypeItem(
                    5,
                    R.drawable.topic_ic_type_news_large,
                    R.string.newtopic_type_news
                )
            )
        )
    }
}
