/*
 * Binds a ForumTopic to a full forum list row: avatar, author name, comment count, thumbnail,
 * created time, tag line, title, vote count, selection state, label, divider and click handler.
 * setTopic and setHandler store their values in fields of ForumTopicBaseBinding, set dirty bits
 * 0x1 and 0x2 and request a rebind; invalidateAll sets 0x8. executeBindings reads the topic once
 * and derives the tag string and the visibility of the image, tags and divider. It writes the
 * views when the topic or full-refresh bit is set, and attaches the handler when any of the three
 * bits is set.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ForumTopicItemBinding extends ForumTopicBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mBoundView0;
    /**
     * Bit 0x1 is the topic, 0x2 the listener and 0x8 a full refresh. Bits 0x10 and 0x20 are set
     * only on the local copy during executeBindings, to record whether the tag list was null.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ForumTopicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are twelve bindings, all found by tag. Index 0 is the LinearLayout root, and
        // indexes 1 to 11 are passed to the base constructor in its parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ForumTopicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[5], (AppCompatTextView) bindings[6],
                (VectorCompatTextView) bindings[10], (RoundedImageView) bindings[8],
                (VectorCompatTextView) bindings[7], (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3], (VectorCompatTextView) bindings[11], (ConstraintLayout) bindings[2],
                (TextView) bindings[1], (View) bindings[9]);
        // Each captured view's binding tag is cleared, so only setRootTag's tag remains on the
        // hierarchy.
        this.avatar.setTag(null);
        this.authorName.setTag(null);
        this.title.setTag(null);
        this.thumbnail.setTag(null);
        this.viewCount.setTag(null);
        this.date.setTag(null);
        this.replyCount.setTag(null);
        this.likeCount.setTag(null);
        this.root.setTag(null);
        this.mBoundView0 = (LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.label.setTag(null);
        this.divider.setTag(null);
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
            // The cast unboxes a Float, so a null value for id 29 throws a NullPointerException.
            setFontScale((float) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTopic(@Nullable ForumTopic topic) {
        this.mTopic = topic;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setHandler(@Nullable ForumItemListener handler) {
        this.mListener = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setFontScale(float fontScale) {
        this.mRatio = fontScale;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setter racing with this pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        // field declarations
        ForumTopic topic = this.mTopic;
        ForumItemListener listener = this.mListener;
        // variable declarations
        boolean isSelected = false;
        String viewCount = null;
        String replyCount = null;
        String dateTag = null;
        List<String> tags = null;
        String imageSrc = null;
        String likeCount = null;
        String name = null;
        String avatarSrc = null;
        int tagSize = 0;
        String tagString = null;
        String contentDesc = null;
        boolean isLabelEmpty = false;
        boolean isShowTag = false;
        boolean isShowImage = false;

        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // The local names differ from the getters. viewCount holds the created time,
                // replyCount holds the title extra and dateTag holds the comment count. The writes
                // below follow the getters, so check the getter before moving a value to another
                // view.
                if (topic != null) {
                    // assign value
                    isSelected = topic.isSelected();
                    viewCount = topic.getCreatedTime();
                    replyCount = topic.getTitleExtra();
                    dateTag = topic.getCommentCount();
                    tags = topic.getTags();
                    imageSrc = topic.getImageUrl();
                    likeCount = topic.getVoteCount();
                    name = topic.getAuthorName();
                    avatarSrc = topic.getAvatarUrl();
                    contentDesc = topic.getTitle();
                }

                // The image needs a non-empty URL to be shown; both null and "" hide it.
                isShowImage = !TextUtils.isEmpty(imageSrc);

                // Setting tagSize to 1 here only marks the list as non-null so that the 0x20
                // branch runs; the real size is read in that branch. Example: tags ["a", "b"]
                // gives the tagString "a b".
                if (tags != null) {
                    tagSize = 1;
                    tagString = TextUtils.join(" ", tags);
                }

                if ((dirtyFlags & 0x9L) != 0) {
                    if (tagSize > 0) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // The divider is shown only when there is no image, so rows with a thumbnail have
                // no divider.
                isLabelEmpty = !isShowImage;
            }
        }
        // the tag view is shown only for a non-null, non-empty tag list
        if ((dirtyFlags & 0x20L) != 0) {
            // The null check matters on the first pass, where the initial all-ones flags already
            // carry 0x20 even for a null list. Example: an empty list sets 0x20 but gives tagSize
            // 0, so isShowTag is false.
            if (tags != null) {
                tagSize = tags.size();
            } else {
                tagSize = 0;
            }
            isShowTag = tagSize > 0;
        }
        // Every write in this block reads the locals filled above, so a null topic pushes null
        // strings and false flags into the views.
        if ((dirtyFlags & 0x9L) != 0) {
            // avatar binding
            ForumTopicBindingAdapters.bindAvatar(this.avatar, topic);
            ImageBindingAdapter.loadImage(this.avatar, avatarSrc, R.drawable.img_unknown_avatar,
                    R.drawable.img_unknown_avatar, (Boolean) null, (Boolean) null, (Integer) null, (Integer) null,
                    (com.bumptech.glide.request.RequestListener) null, (String) null);
            // author name binding
            TextViewBindingAdapter.setText(this.authorName, name);
            ForumTopicBindingAdapters.bindAuthorName(this.authorName, topic);
            // title binding
            TextViewBindingAdapter.setText(this.title, dateTag);
            // thumbnail visible binding
            ViewBindingAdapter.setGoneUnless(this.thumbnail, isShowImage);
            // thumbnail topic binding
            ForumTopicBindingAdapters.bindThumbnail(this.thumbnail, topic);
            // thumbnail image binding
            ImageBindingAdapter.loadImage(this.thumbnail, imageSrc, R.drawable.topic_shape_image_placeholder,
                    R.drawable.topic_shape_image_placeholder, (Boolean) null, (Boolean) null,
                    (Integer) null, (Integer) null, (com.bumptech.glide.request.RequestListener) null, (String) null);
            // view count binding
            TextViewBindingAdapter.setText(this.viewCount, viewCount);
            // date binding
            TextViewBindingAdapter.setText(this.date, tagString);
            // The date view carries the joined tags, and its visibility follows isShowTag from the
            // 0x20 branch.
            ViewBindingAdapter.setGoneUnless(this.date, isShowTag);
            // date topic binding
            ForumTopicBindingAdapters.bindTopicState(this.date, topic);
            // reply count binding
            ForumTopicBindingAdapters.bindTitleStyle(this.replyCount, topic);
            // The replyCount view shows the topic title, with the title-extra value passed to
            // bindTitle alongside it.
            ForumTopicBindingAdapters.bindTitle(this.replyCount, contentDesc, replyCount);
            // like count binding
            TextViewBindingAdapter.setText(this.likeCount, likeCount);
            // root item binding
            this.root.setSelected(isSelected);
            // The same bindTopicState adapter is applied both to the date view above and to the
            // root here.
            ForumTopicBindingAdapters.bindTopicState(this.root, topic);
            // label item binding
            ForumTopicBindingAdapters.bindLabel((View) this.label, topic);
            // divider item binding
            ViewBindingAdapter.setGoneUnless(this.divider, isLabelEmpty);

            // Guarded by getBuildSdkInt(). The thumbnail's content description is the topic title,
            // or null for a null topic.
            if (getBuildSdkInt() >= 4) {
                this.thumbnail.setContentDescription(contentDesc);
            }
        }

        // The handler is reattached when the topic, the listener or the full-refresh bit is set,
        // so it always pairs the current topic with the current listener.
        if ((dirtyFlags & 0xbL) != 0) {
            // item handler binding
            ForumTopicBindingAdapters.setTopicHandler(this.root, topic, listener);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
