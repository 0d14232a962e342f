/*
 * Binds a forum topic row onto the views declared in ForumTopicPartialBinding. setForumTopic and
 * setListener store their value, set bit 0x1 or 0x2 in mDirtyFlags, notify observers and request a
 * rebind; invalidateAll sets 0x8. executeBindings takes the mask and refreshes only the parts it
 * covers: text and adapter bindings for a topic change or full invalidation, and the root click
 * binding whenever the topic, the listener or everything changed.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import com.jalnovan.android.Jalnovan.com.R;

public class ForumTopicItemBinding2 extends ForumTopicPartialBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ID table, so views are found only by the tags in the layout, filling slots 1 to 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mRootView;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ForumTopicItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ForumTopicItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to base views in this order: 4 title, 6 count, 5 excerpt, 3 time, 2 root
        // layout, 1 name, judging by the setTag calls below.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (com.jalnovan.androidx.widget.VectorCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        // Clears the tags on each bound view once the views have been mapped.
        this.mTitleView.setTag(null);
        this.mNameView.setTag(null);
        this.mTimeView.setTag(null);
        this.mExcerptView.setTag(null);
        this.mRootLayout.setTag(null);
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mCountView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-refresh bit; it matches every mask tested in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A topic (25), listener (6) or fraction (29) is accepted; anything else returns false.
        if (25 == variableId) {
            setForumTopic((com.jalnovan.android.data.uimodel.ForumTopic) variable);
        }
        else if (6 == variableId) {
            setListener((com.jalnovan.android.app.ui.forum.ForumItemListener) variable);
        }
        else if (29 == variableId) {
            // Unboxing a null Float throws NullPointerException.
            setFraction((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each step matters: the field is stored first, then the bit is set under the lock so the next
     * executeBindings sees it, then observers are notified and a rebind is requested.
     */
    public void setForumTopic(com.jalnovan.android.data.uimodel.ForumTopic ForumTopic) {
        this.mTopic = ForumTopic;
        synchronized(this) {
            // Bit 0x1 marks the topic as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Same sequence as setForumTopic, using bit 0x2 and property 6.
     */
    public void setListener(com.jalnovan.android.app.ui.forum.ForumItemListener Listener) {
        this.mHandler = Listener;
        synchronized(this) {
            // Bit 0x2 alone triggers only the click binding in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Stores the scale without setting a flag or requesting a rebind.
     */
    public void setFraction(float fraction) {
        this.mFontScale = fraction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; later setter calls set fresh bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String forumTopicCreatedTime = null;
        java.lang.String forumTopicTitle = null;
        java.lang.String forumTopicAuthorName = null;
        java.lang.String forumTopicSelectedExcerpt = null;
        java.lang.String forumTopicImageUrl = null;
        boolean forumTopicIsSelected = false;
        java.lang.String forumTopicCreatedTimeViewAndroidStringForum_created_time_dot = null;
        // Read on every pass, so the click binding below gets the current topic even when only the
        // listener changed.
        com.jalnovan.android.data.uimodel.ForumTopic topic = mTopic;
        com.jalnovan.android.app.ui.forum.ForumItemListener listener = mHandler;

        // Because 0x9 lies within 0xb, this is true exactly when bit 0x1 or 0x8 is set. Example:
        // setListener alone gives 0x2, 0x2 & 0x9 is 0, so the topic values are not read and stay
        // null.
        if ((dirtyFlags & 0xbL) != 0 && (dirtyFlags & 0x9L) != 0) {

                // With a null topic, every extracted value keeps its default of null or false.
                if (topic != null) {
                    // read topic.isSelected
                    forumTopicIsSelected = topic.isSelected();
                    // read topic.createdTime
                    forumTopicCreatedTime = topic.getCreatedTime();
                    // read topic.excerpt
                    forumTopicSelectedExcerpt = topic.getExcerpt();
                    // read topic.title
                    forumTopicTitle = topic.getTitle();
                    // read topic.authorName
                    forumTopicAuthorName = topic.getAuthorName();
                    // read topic.imageUrl
                    forumTopicImageUrl = topic.getImageUrl();
                }

                // Formats the created time into the forum_created_time_dot string resource, using
                // the time view's resources.
                forumTopicCreatedTimeViewAndroidStringForum_created_time_dot = mTimeView.getResources().getString(R.string.forum_created_time_dot, forumTopicCreatedTime);
        }

        // Runs for a topic change (0x1) or full refresh (0x8). The adapter calls run after the
        // plain setText calls, so they get the last word on the title and excerpt.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, forumTopicTitle);
            com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters.bindTitle(this.mTitleView, topic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, forumTopicAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTimeView, forumTopicCreatedTimeViewAndroidStringForum_created_time_dot);
            com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters.bindExcerpt(this.mExcerptView, topic);
            com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters.bindExcerptText(this.mExcerptView, forumTopicImageUrl, forumTopicSelectedExcerpt);
            // The selected state comes from topic.isSelected, and is false when topic is null.
            this.mRootLayout.setSelected(forumTopicIsSelected);
            com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters.bindRootLayout(this.mRootLayout, topic);
            com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters.bindCount((View) this.mCountView, topic);
        }
        // Runs for 0x1, 0x2 or 0x8. Example: mask 0x2 skips both blocks above but still rebinds
        // the root click with the new listener.
        if ((dirtyFlags & 0xbL) != 0) {

                com.jalnovan.android.app.ui.forum.viewholder.ForumTopicBindingAdapters.bindRootClick(this.mRootLayout, topic, listener);
        }
    }
}
