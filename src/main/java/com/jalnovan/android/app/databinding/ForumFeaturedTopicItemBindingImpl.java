/*
 * Binds one featured forum topic to an avatar image, an author name and a title inside a
 * ConstraintLayout root. setFeaturedTopic and invalidateAll set bits in dirtyFlags under the
 * instance lock and request a rebind. executeBindings later swaps the flags to zero under the same
 * lock, reads the topic and its author with null checks, and pushes photo, name and title to the
 * three views whenever either bit was set.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.data.uimodel.Author;
import com.jalnovan.android.data.uimodel.ForumFeaturedTopic;
import com.jalnovan.androidx.binding.adapter.ImageBindingAdapter;

public class ForumFeaturedTopicItemBindingImpl extends ForumFeaturedTopicItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll immediately replaces it with 0x2, so a
     * fresh instance has exactly the full-rebind bit pending.
     */
    private long dirtyFlags = -1L;

    public ForumFeaturedTopicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 is the root ConstraintLayout and slots 1 to 3 are the avatar, name
        // and title, all found by their binding tags because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ForumFeaturedTopicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.jalnovan.androidx.widget.VectorCompatTextView) bindings[3]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.avatar.setTag(null);
        this.authorName.setTag(null);
        this.topicTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which drops a pending 0x1; that does no harm because
            // executeBindings tests 0x1 and 0x2 together.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the same id setFeaturedTopic reports through notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        if (25 == variableId) {
            setFeaturedTopic((ForumFeaturedTopic) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeaturedTopic(ForumFeaturedTopic featuredTopic) {
        this.featuredTopic = featuredTopic;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String topicTitleGetTitle = null;
        // Copies and resets the flags in one locked step, so a setter running after this point
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Author topicGetAuthor = null;
        ForumFeaturedTopic topic = this.featuredTopic;
        String authorGetPhoto = null;
        String authorGetName = null;

        // 0x1: featuredTopic changed, 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0) {


            // A null topic leaves title and author null, and a null author leaves photo and name
            // null; for example, a topic with no author binds its title but passes null name and
            // photo.
            if (topic != null) {
                // read topic.author
                topicGetAuthor = topic.getAuthor();
                // read topic.title
                topicTitleGetTitle = topic.getTitle();
            }


            if (topicGetAuthor != null) {
                // read topic.author.photo
                authorGetPhoto = topicGetAuthor.getPhoto();
                // read topic.author.name
                authorGetName = topicGetAuthor.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.loadImage(this.avatar, authorGetPhoto, R.drawable.img_unknown_avatar, R.drawable.img_unknown_avatar, (java.lang.Boolean) null, (java.lang.Boolean) null, (java.lang.Integer) null, (java.lang.Integer) null, (com.bumptech.glide.request.RequestListener) null, (java.lang.String) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorName, authorGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topicTitle, topicTitleGetTitle);
        }
    }
}
