/*
 * Maps EmotionType ordinals to case numbers in a table sized to the enum, so each ordinal has a
 * slot. It uses the same numbering as EmotionListSwitchMap.
 */
package com.jalnovan.android.app.ui.emotionlist.view;

import com.jalnovan.android.data.model.shared.EmotionType;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15})
public final class ReactionSwitchMap {
    public static final int[] $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType = new int[EmotionType.values().length];

    static {
        // LIKE through SURPRISED become 1 to 6; any constant not listed here stays 0, which no
        // case matches.
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.LIKE.ordinal()] = 1;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.LAUGH.ordinal()] = 2;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.LOVE.ordinal()] = 3;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.IMPRESS.ordinal()] = 4;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.SCARY.ordinal()] = 5;
        $SwitchMap$com$jalnovan$android$data$model$shared$EmotionType[EmotionType.SURPRISED.ordinal()] = 6;
    }
}
