/*
 * Two lookup tables with identical contents, each mapping a ReactionType ordinal to a small case
 * number: LIKE 1, LAUGH 2, LOVE 3, IMPRESS 4, SCARY 5, SURPRISED 6. A switch can index either
 * table with a reaction's ordinal and branch on the number it reads. Both tables are sized from
 * ReactionType.values(), so a constant not listed here reads as 0 and falls to the default branch
 * instead of overrunning the array.
 */
package com.jalnovan.android.app.topic.view;

import com.jalnovan.android.data.model.shared.ReactionType;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15})
public final class ReactionSwitchMap {
    public static final int[] $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType = new int[ReactionType.values().length];
    public static final int[] $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$;

    static {
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType[ReactionType.LIKE.ordinal()] = 1;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType[ReactionType.LAUGH.ordinal()] = 2;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType[ReactionType.LOVE.ordinal()] = 3;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType[ReactionType.IMPRESS.ordinal()] = 4;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType[ReactionType.SCARY.ordinal()] = 5;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType[ReactionType.SURPRISED.ordinal()] = 6;
        // The second table is created inside the static block after the first is filled, and gets
        // the same six numbers.
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$ = new int[ReactionType.values().length];
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$[ReactionType.LIKE.ordinal()] = 1;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$[ReactionType.LAUGH.ordinal()] = 2;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$[ReactionType.LOVE.ordinal()] = 3;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$[ReactionType.IMPRESS.ordinal()] = 4;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$[ReactionType.SCARY.ordinal()] = 5;
        $SwitchMap$com$jalnovan$android$data$model$shared$ReactionType$[ReactionType.SURPRISED.ordinal()] = 6;
    }
}
