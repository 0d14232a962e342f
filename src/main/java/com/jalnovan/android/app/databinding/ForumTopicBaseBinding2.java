/*
 * Abstract binding contract for a forum topic row with seven views: title, name, thumbnail, time,
 * excerpt, root layout and count. Subclasses supply the views through the constructor and
 * implement the three setters. This lets a parent binding such as ForumTopicCardBinding push the
 * topic, the item listener and the font scale into an included row without knowing its concrete
 * class. The protected fields hold the last values those setters received, and the subclass's
 * executeBindings reads them.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public abstract class ForumTopicBaseBinding2 extends ViewDataBinding {

    /**
     * ForumTopicCompactItemBinding compares this value against 1.0 when it binds the excerpt view.
     */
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
    public final RoundedImageView mThumbnailView;
    @NonNull
    public final AppCompatTextView mTimeView;
    @NonNull
    public final AppCompatTextView mExcerptView;
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final TextView mCountView;

    protected ForumTopicBaseBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatTextView title,
            VectorCompatTextView name, RoundedImageView thumbnail, AppCompatTextView time,
            AppCompatTextView excerpt, ConstraintLayout rootLayout, TextView count) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleView = title;
        this.mNameView = name;
        this.mThumbnailView = thumbnail;
        this.mTimeView = time;
        this.mExcerptView = excerpt;
        this.mRootLayout = rootLayout;
        this.mCountView = count;
    }

    /**
     * In ForumTopicCompactItemBinding each of these setters stores the value, marks its dirty bit
     * and requests a rebind. The views are not touched until executeBindings runs.
     */
    public abstract void setTopic(ForumTopic topic);

    public abstract void setHandler(ForumItemListener handler);

    public abstract void setFontScale(float fontScale);
}
