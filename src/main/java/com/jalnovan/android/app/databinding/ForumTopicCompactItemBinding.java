/*
 * Binds a ForumTopic to a compact forum row: author name, comment count, created time, title text,
 * thumbnail image, the row's selected state and its click handler. The three setters store the
 * topic (bit 0x1), the listener (bit 0x2) and the font scale (bit 0x4), then request a rebind;
 * invalidateAll sets bit 0x8. executeBindings reads the topic's getters once into locals and
 * derives the formatted time and the thumbnail visibility. It then writes each group of views only
 * when a bit that feeds that group is set. Labels, styles and state on the views are handled by
 * ForumTopicBindingAdapters.
 */
package com.jalnovan.android.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.androidx.binding.adapter.ImageBindingAdapter;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public class ForumTopicCompactItemBinding extends ForumTopicBaseBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mBoundView0;
    /**
     * All bits start set, so the first executeBindings writes every view.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ForumTopicCompactItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight bindings, and with no id map each is located by its tag. The constructor
        // below casts indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ForumTopicCompactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[5], (VectorCompatTextView) bindings[7],
                (RoundedImageView) bindings[3], (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[4], (ConstraintLayout) bindings[2], (TextView) bindings[1]);
        // The binding tags that mapBindings used to find each view are cleared once the view has
        // been captured.
        this.mTitleView.setTag(null);
        this.mNameView.setTag(null);
        this.mThumbnailView.setTag(null);
        this.mTimeView.setTag(null);
        this.mExcerptView.setTag(null);
        this.mRootLayout.setTag(null);
        this.mBoundView0 = (LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setTopic((ForumTopic) variable);
        } else if (6 == variableId) {
            setHandler((ForumItemListener) variable);
        } else if (29 == variableId) {
            // A null value for id 29 fails at this unboxing cast with a NullPointerException,
            // before setFontScale runs.
            setFontScale((float) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTopic(@Nullable ForumTopic topic) {
        this.mTopic = topic;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable ForumItemListener handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setFontScale(float fontScale) {
        this.mFontScale = fontScale;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together inside the lock means a setter that runs
            // during this pass sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // field declarations
        ForumTopic topic = this.mTopic;
        ForumItemListener handler = this.mHandler;
        float fontScale = this.mFontScale;
        // variable declaration
        boolean isSelected = false;
        String viewCount = null;
        String replyCount = null;
        String title = null;
        String time = null;
        String contentDesc = null;
        String desc = null;
        String relatedContentTitle = null;
        String authorName = null;
        boolean isShowRelateToTitle = false;
        int excerptMaxLines = 0;

        // 0xb covers the topic, listener and full-refresh bits. The values inside are recomputed
        // only when the topic or full-refresh bit (0x9) is set.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null topic every string stays null and isSelected stays false, and those
                // are the values written to the views below.
                if (topic != null) {
                    // assign value
                    isSelected = topic.isSelected();
                    // The local names do not match the getters. title holds the created time, desc
                    // holds the image URL, relatedContentTitle holds the image key and contentDesc
                    // holds the title. The view writes below follow the getters, not the names.
                    title = topic.getCreatedTime();
                    viewCount = topic.getTitleExtra();
                    replyCount = topic.getCommentCount();
                    desc = topic.getImageUrl();
                    authorName = topic.getAuthorName();
                    relatedContentTitle = topic.getImageKey();
                    contentDesc = topic.getTitle();
                }
                // Formats the created time through the forum_created_time_dot string resource.
                // This also runs for a null topic, with null as the format argument.
                time = this.mTimeView.getResources().getString(R.string.forum_created_time_dot, title);
                // The thumbnail is shown only when the image URL is non-empty; both null and ""
                // hide it.
                isShowRelateToTitle = !TextUtils.isEmpty(desc);
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            boolean isCellTablet = (fontScale > 1.0) ? true : false;
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= isCellTablet ? 0x20L : 0x10L;
            }
            // The limit is 2 lines whatever the font scale. It is applied whenever the font-scale
            // or full-refresh bit is set.
            excerptMaxLines = 2;
        }

        // Example: after setTopic only, dirtyFlags is 0x1, and 0x1 & 0x9 != 0, so every
        // topic-driven view is rewritten here while the max-lines write below is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            // title binding
            TextViewBindingAdapter.setText(this.mTitleView, authorName);
            // The author name text is set first, and then the adapter receives the whole topic for
            // the same view.
            ForumTopicBindingAdapters.bindAuthorName(this.mTitleView, topic);
            // name view binding
            TextViewBindingAdapter.setText(this.mNameView, replyCount);
            // thumbnail visible binding
            ViewBindingAdapter.setGoneUnless(this.mThumbnailView, isShowRelateToTitle);
            // thumbnail topic binding
            ForumTopicBindingAdapters.bindThumbnail(this.mThumbnailView, topic);
            // thumbnail image binding
            ImageBindingAdapter.loadImage(this.mThumbnailView, desc, R.drawable.topic_shape_image_placeholder,
                    R.drawable.topic_shape_image_placeholder, (Boolean) null, (Boolean) null, (Integer) null,
                    (Integer) null, (com.bumptech.glide.request.RequestListener) null, relatedContentTitle);
            // time binding
            TextViewBindingAdapter.setText(this.mTimeView, time);
            // excerpt binding
            ForumTopicBindingAdapters.bindTitleStyle(this.mExcerptView, topic);
            // The excerpt view is given the topic title, with the title-extra string passed to
            // bindTitle alongside it.
            ForumTopicBindingAdapters.bindTitle(this.mExcerptView, contentDesc, viewCount);
            // root layout
            this.mRootLayout.setSelected(isSelected);
            ForumTopicBindingAdapters.bindTopicState(this.mRootLayout, topic);
            // count
            ForumTopicBindingAdapters.bindLabel((View) this.mCountView, topic);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Skipped when only the topic or listener changed, so the excerpt keeps its earlier
            // line limit.
            this.mExcerptView.setMaxLines(excerptMaxLines);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The click handler is rebuilt from the current topic and listener whenever either of
            // them changes, or on a full refresh.
            ForumTopicBindingAdapters.setTopicHandler(this.mRootLayout, topic, handler);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
