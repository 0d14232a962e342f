/*
 * Abstract data-binding base that holds the seven view references of the follow header layout: the
 * follow and unfollow buttons, their container, a progress bar, an icon and two text views. It
 * also holds the mText variable that concrete bindings store and bind. The constructor only
 * assigns the views passed in by the subclass, which casts them from its mapped bindings array, so
 * each field is final and set once.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FollowButtonBaseBinding extends ViewDataBinding {

    /**
     * Written by subclass setters and read during their executeBindings. Null is allowed and
     * reaches the title view unchanged.
     */
    @Nullable
    protected String mText;

    @NonNull
    public final Button mFollowButton;
    @NonNull
    public final Button mUnfollowButton;
    @NonNull
    public final FrameLayout mFollowContainer;
    @NonNull
    public final ProgressBar mProgressBar;
    @NonNull
    public final ImageView mRoomIconView;
    @NonNull
    public final AppCompatTextView mTitleView;
    @NonNull
    public final AppCompatTextView mSubtitleView;

    protected FollowButtonBaseBinding(Object bindingComponent, View root, int localFieldCount, Button follow,
            Button unfollow, FrameLayout followContainer, ProgressBar progress, ImageView roomIcon,
            AppCompatTextView title, AppCompatTextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.mFollowButton = follow;
        this.mUnfollowButton = unfollow;
        this.mFollowContainer = followContainer;
        this.mProgressBar = progress;
        this.mRoomIconView = roomIcon;
        this.mTitleView = title;
        this.mSubtitleView = subtitle;
    }
}
