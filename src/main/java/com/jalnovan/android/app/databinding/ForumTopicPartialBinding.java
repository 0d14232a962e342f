/*
 * Abstract binding base for a forum topic row with six views: ForumTopicBaseBinding2's views minus
 * the thumbnail, and without its abstract setters. It declares topic, listener and font-scale
 * fields for a subclass to fill and read. The constructor only stores the view references that the
 * subclass casts from its bindings array, each final and set once.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public abstract class ForumTopicPartialBinding extends ViewDataBinding {

    protected float mFontScale;
    // variable
    @Nullable
    protected ForumTopic mTopic;
    @Nullable
    protected ForumItemListener mHandler;

    // view
    @NonNull
    public final AppCompatTextView mTitleView;
    @NonNull
    public final VectorCompatTextView mNameView;
    @NonNull
    public final AppCompatTextView mTimeView;
    @NonNull
    public final AppCompatTextView mExcerptView;
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final TextView mCountView;

    /**
     * The parameter order is title, name, time, excerpt, root layout, count. Each argument goes
     * straight to the matching field, so a subclass must pass its casts in exactly this order.
     */
    protected ForumTopicPartialBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView title, VectorCompatTextView name, AppCompatTextView time,
            AppCompatTextView excerpt, ConstraintLayout rootLayout, TextView count) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleView = title;
        this.mNameView = name;
        this.mTimeView = time;
        this.mExcerptView = excerpt;
        this.mRootLayout = rootLayout;
        this.mCountView = count;
    }
}
