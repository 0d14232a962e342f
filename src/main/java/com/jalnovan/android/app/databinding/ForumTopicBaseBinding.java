/*
 * Abstract base for a forum topic row binding. It keeps final references to the avatar, author,
 * title, thumbnail, counters, date, label, divider and root views, plus protected topic, listener
 * and ratio fields. It declares no setters, so writing values into the views is left to concrete
 * subclasses.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.androidx.widget.VectorCompatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ForumTopicBaseBinding extends ViewDataBinding {

    public final CircleImageView avatar;

    public final AppCompatTextView authorName;

    public final VectorCompatTextView title;

    public final RoundedImageView thumbnail;

    public final VectorCompatTextView viewCount;

    public final AppCompatTextView date;

    public final AppCompatTextView replyCount;

    public final VectorCompatTextView likeCount;

    public final ConstraintLayout root;

    public final TextView label;

    public final View divider;

    /**
     * Views arrive in the order the subclass found them in the layout; the integer is the number
     * of observable fields that subclass tracks.
     */
    protected ForumTopicBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar, AppCompatTextView authorName, VectorCompatTextView title, RoundedImageView thumbnail, VectorCompatTextView viewCount, AppCompatTextView date, AppCompatTextView replyCount, VectorCompatTextView likeCount, ConstraintLayout root, TextView label, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.authorName = authorName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.viewCount = viewCount;
        this.date = date;
        this.replyCount = replyCount;
        this.likeCount = likeCount;
        this.root = root;
        this.label = label;
        this.divider = divider;
    }

    /**
     * Protected so subclasses can store the bound topic, listener and ratio and read them back
     * during their binding pass.
     */
    protected ForumTopic mTopic;

    protected ForumItemListener mListener;

    protected float mRatio;
}
