/*
 * Holds a lookup table that turns each EmotionType constant into a small case number, read at the
 * constant's ordinal; the array is sized to the enum's length, so every ordinal has a slot.
 */
package com.jalnovan.android.app.ui.emotionlist;

import com.jalnovan.android.data.model.shared.EmotionType;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15})
public final class EmotionListSwitchMap {
    public static final int[] $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType = new int[EmotionType.values().length];

    static {
        // LIKE to SURPRISED get 1 to 6 in this order; a constant not set here keeps 0, which
        // matches no case.
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.LIKE.ordinal()] = 1;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.LAUGH.ordinal()] = 2;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.LOVE.ordinal()] = 3;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.IMPRESS.ordinal()] = 4;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.SCARY.ordinal()] = 5;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.SURPRISED.ordinal()] = 6;
    }
}
