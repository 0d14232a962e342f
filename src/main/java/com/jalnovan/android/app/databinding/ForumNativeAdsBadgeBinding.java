/*
 * Binds a sponsored forum entry that shows a badge. It stores an item, a click listener and a
 * ratio, records each change as a dirty bit, and on the next binding pass writes the title,
 * subtitle, image and subtitle line limit. The bits are 1 for item, 2 for listener, 4 for ratio
 * and 8 for full invalidation, and executeBindings tests masks that pair a setter bit with 8.
 * Clicks on the container come back through a BindingClickListener to onClick, which uses the item
 * and listener stored at that moment.
 */
package com.jalnovan.android.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.generated.callback.BindingClickListener;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumNativeAds;
import com.jalnovan.androidx.binding.adapter.ImageBindingAdapter;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;

public class ForumNativeAdsBadgeBinding extends ForumNativeAdsItemBaseBinding implements BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    /**
     * Set of pending-change bits, guarded by synchronized(this) because setters may run while a
     * pass reads and clears it.
     */
    private long dirtyFlags;
    /**
     * Created once with source id 1. It is attached to the container only when bit 8 is set, so
     * later item or ratio passes do not reattach it.
     */
    private final View.OnClickListener callback;

    public ForumNativeAdsBadgeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ForumNativeAdsBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 3 come from binding tags and slot 4 from the forum_badge id. The base order
        // is container, title, badge, image, subtitle, so title is slot 3 and subtitle is slot 2.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], ((AppCompatTextView) bindings[3]), (AppCompatTextView) bindings[4], (RoundedImageView) bindings[1], (AppCompatTextView) bindings[2]);
        this.dirtyFlags = -1;
        // Clears the binding tags on the tagged views; the badge, found by id, is left as is.
        this.container.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        this.callback = new BindingClickListener(this, 1);
        // Replaces the -1 with 8, so the first pass attaches the click listener and fills every
        // view.
        invalidateAll();
    }

    static {
        includes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the badge needs an id mapping; the other views are located through their binding
        // tags.
        sparseIntArray.put(R.id.forum_badge, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 23, 6 and 29 select item, listener and ratio, and any other id returns false. For 29
        // the value is unboxed as a Float, so a null or non-Float value throws.
        if (23 == variableId) {
            setItem((ForumNativeAds.Item) variable);
        } else if (6 == variableId) {
            setListener((ForumItemListener) variable);
        } else if (29 != variableId) {
            return false;
        } else {
            setRatio(((Float) variable).floatValue());
        }
        return true;
    }

    @Override
    public void setItem(ForumNativeAds.Item item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 1 makes the next pass rewrite the texts and image. notifyPropertyChanged informs
            // observers of this binding, and requestRebind schedules the pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setListener(ForumItemListener listener) {
        this.mListener = listener;
        synchronized (this) {
            // Bit 2 alone changes no view: 2 & 9, 2 & 12 and 2 & 8 are all 0. onClick reads
            // mListener directly when a click happens.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setRatio(float ratio) {
        this.mRatio = ratio;
        synchronized (this) {
            // Bit 4 reaches only the subtitle line limit, through the 12 mask.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        String titleText;
        String subtitleText;
        String imageAlt;
        String imageUrl;
        boolean hasImage;
        int maxLines;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            // Copying and zeroing under the lock means a setter running during the pass sets fresh
            // bits and schedules another pass, instead of its change being lost.
            this.dirtyFlags = 0;
        }
        ForumNativeAds.Item item = this.mItem;
        ForumItemListener listener = this.mListener;
        // Fields are read once into locals, so each keeps one value for the whole pass.
        float ratio = this.mRatio;
        // 9 is item bit 1 plus invalidation bit 8. For example, flags 1 give 1 & 9 = 1, while
        // flags 4 give 0, which skips the text and image work.
        long itemDirty = dirtyFlags2 & 9;
        if (itemDirty != 0) {
            if (item != null) {
                titleText = item.getTitle();
                subtitleText = item.getSubtitle();
                imageAlt = item.getImageAlt();
                imageUrl = item.getImageUrl();
            } else {
                imageUrl = null;
                titleText = null;
                subtitleText = null;
                imageAlt = null;
            }
            // TextUtils.isEmpty treats null and "" alike, so an item without an image URL gets its
            // image view hidden.
            hasImage = !TextUtils.isEmpty(imageUrl);
        } else {
            // These defaults are never written to views, because the same 9 mask guards every use
            // below.
            titleText = null;
            subtitleText = null;
            imageUrl = null;
            imageAlt = null;
            hasImage = false;
        }
        // 12 is ratio bit 4 plus invalidation bit 8. After setRatio(1.5f) the flags are 4, 4 & 12
        // = 4, ratioAboveOne is true, and the subtitle gets a limit of two lines.
        long ratioDirty = dirtyFlags2 & 12;
        if (ratioDirty != 0) {
            boolean ratioAboveOne = ratio > 1.0f;
            if (ratioDirty != 0) {
                dirtyFlags2 |= ratioAboveOne ? 32 : 16;
            }
            maxLines = 2;
        } else {
            // Not applied when the 12 mask is clear, since setMaxLines sits behind the same mask.
            maxLines = 0;
        }
        if ((dirtyFlags2 & 8) != 0) {
            this.container.setOnClickListener(this.callback);
        }
        if ((dirtyFlags2 & 9) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            ViewBindingAdapter.setGoneUnless(this.image, Boolean.valueOf(hasImage));
            // Only the URL and the alt text are passed to the image loader; all other arguments
            // are null.
            ImageBindingAdapter.loadImage(this.image, imageUrl, (Integer) null, (Integer) null, (Boolean) null, (Boolean) null, (Integer) null, (Integer) null, (com.bumptech.glide.request.RequestListener) null, imageAlt);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            // getBuildSdkInt is the device API level, so on any device at level 4 or above the
            // image is described by the subtitle text.
            if (getBuildSdkInt() >= 4) {
                this.image.setContentDescription(subtitleText);
            }
        }
        if ((dirtyFlags2 & 12) != 0) {
            this.subtitle.setMaxLines(maxLines);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Item and listener are read at click time, so a click before both are set does nothing.
        ForumNativeAds.Item item = this.mItem;
        ForumItemListener listener = this.mListener;
        if ((listener != null) && (item != null)) {
            // The item's id, url and position are forwarded. sourceId is not consulted, as this
            // binding creates a single callback.
            listener.onItemClick(item.getId(), item.getUrl(), item.getPosition());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observable fields, so no field change is ever reported here.
        return false;
    }
}
