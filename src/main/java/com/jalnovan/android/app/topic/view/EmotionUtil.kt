/*
 * Maps an emotion type to the drawable resource for its button in topic views.
 */
package com.jalnovan.android.app.topic.view

import com.jalnovan.android.app.topic.R
import com.jalnovan.android.data.model.shared.EmotionType

object EmotionUtil {
    /**
     * Null and any type not listed fall through to 0, which is not a valid resource id, so callers
     * must check it before use.
     */
    fun getDrawable(emotionType: EmotionType?): Int {
        return when (emotionType) {
            EmotionType.LAUGH -> R.drawable.topic_btn_topic_emotion_laugh
            EmotionType.LIKE -> R.drawable.topic_btn_emotion_like
            EmotionType.LOVE -> R.drawable.topic_btn_emotion_love
            EmotionType.SURPRISED -> R.drawable.topic_btn_emotion_surprised
            EmotionType.SCARY -> R.drawable.topic_btn_emotion_scary
            EmotionType.IMPRESS -> R.drawable.topic_btn_emotion_impress
            else -> 0
        }
    }
}
