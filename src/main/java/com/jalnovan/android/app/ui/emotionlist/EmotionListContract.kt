package com.jalnovan.android.app.ui.emotionlist

import com.jalnovan.android.app.ui.base.BaseContract
import com.jalnovan.android.data.model.shared.EmotionType
import com.jalnovan.android.data.model.shared.MemberEmotionData

/**
 * The emotion list screen: the presenter loads who reacted to a post; the view shows them, all
 * together and grouped per emotion.
 */
interface EmotionListContract {

    interface View : BaseContract.View2<Presenter> {
        fun show(
            member: List<MemberEmotionData>,
            groupByEmotionList: Map<EmotionType?, List<MemberEmotionData>>,
            emoSizeList: List<String>
        )

        fun showErrorMessage()
    }

    interface Presenter : BaseContract.Presenter {
        fun load(
            topicId: String,
            commentId: String?,
            commentNo: String?,
            replyId: String?,
            replyNo: String?,
            emoType: String
        )
    }
}
