/*
 * Binds a sponsored forum entry. Item and listener setters mark dirty bits 1 and 2, and
 * invalidateAll sets bit 8. executeBindings writes the title, subtitle and image when bit 1 or 8
 * is set, and attaches the click callback when bit 8 is set. Clicks on the container come back
 * through a BindingClickListener to onClick, which hands the item's id, url and position to the
 * listener.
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

public class ForumNativeAdsItemBinding extends ForumNativeAdsBinding implements BindingClickListener.ClickCallback {

    /**
     * There are no included layouts; the root and the tagged views are found directly.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // tv_ads_badges is the only view located by id, at slot 4; slots 0 to 3 come from binding
        // tags.
        viewsWithIds.put(R.id.tv_ads_badges, 4);
    }

    private long dirtyFlags;
    /**
     * Single click callback with source id 1, attached during the first binding pass.
     */
    private final View.OnClickListener callback;

    public ForumNativeAdsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ForumNativeAdsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match how the superclass assigns its view fields; container, title,
        // image and subtitle are then read through the inherited names.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], ((AppCompatTextView) bindings[2]), (RoundedImageView) bindings[3], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[4]);
        // Overwritten by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1;
        this.container.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        this.callback = new BindingClickListener(this, 1);
        // Sets the flags to 8, so the first pass attaches the listener and fills every view.
        invalidateAll();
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
        // Uses the same ids as the badge binding: 23 for item, 6 for listener, 29 for ratio. Other
        // ids return false, and a null value for 29 fails on unboxing.
        if (23 == variableId) {
            setItem((ForumNativeAds.Item) variable);
        } else if (6 == variableId) {
            setListener((ForumItemListener) variable);
        } else if (29 != variableId) {
            return false;
        } else {
            setAspectRatio(((Float) variable).floatValue());
        }
        return true;
    }

    public void setItem(ForumNativeAds.Item item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 1 triggers the text and image rewrite through the 9 mask.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setListener(ForumItemListener listener) {
        this.mListener = listener;
        synchronized (this) {
            // Bit 2 alone updates no view; onClick picks up the new listener at the next click.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setAspectRatio(float aspectRatio) {
        // Stores the ratio in mRatio only. No dirty bit is set and no rebind is requested, and
        // this binding's pass does not read the value.
        this.mRatio = aspectRatio;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        String titleText;
        String subtitleText;
        boolean hasImage;
        String imageUrl;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            // Copy-and-clear under the lock, so setters running during the pass leave bits for
            // another pass.
            this.dirtyFlags = 0;
        }
        ForumNativeAds.Item item = this.mItem;
        ForumItemListener listener = this.mListener;
        // 9 is item bit 1 plus invalidation bit 8. setItem alone gives 1 & 9 = 1, while
        // setListener alone gives 2 & 9 = 0.
        long itemDirty = dirtyFlags2 & 9;
        if (itemDirty != 0) {
            if (item != null) {
                titleText = item.getTitle();
                subtitleText = item.getSubtitle();
                imageUrl = item.getImageUrl();
            } else {
                // A null item clears both texts and hides the image, since hasImage becomes false.
                imageUrl = null;
                titleText = null;
                subtitleText = null;
            }
            hasImage = !TextUtils.isEmpty(imageUrl);
        } else {
            // Placeholders only; the same mask guards every use of these values.
            titleText = null;
            subtitleText = null;
            imageUrl = null;
            hasImage = false;
        }
        if ((dirtyFlags2 & 8) != 0) {
            // Runs only in a full pass, so the listener is attached once rather than on every item
            // change.
            this.container.setOnClickListener(this.callback);
        }
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            ViewBindingAdapter.setGoneUnless(this.image, Boolean.valueOf(hasImage));
            // No alt text is passed here; every argument besides the view and URL is null.
            ImageBindingAdapter.loadImage(this.image, imageUrl, (Integer) null, (Integer) null, (Boolean) null, (Boolean) null, (Integer) null, (Integer) null, (com.bumptech.glide.request.RequestListener) null, (String) null);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at click time; nothing happens until both item and listener are set.
        ForumNativeAds.Item item = this.mItem;
        ForumItemListener listener = this.mListener;
        if ((listener != null) && (item != null)) {
            listener.onItemClick(item.getId(), item.getUrl(), item.getPosition());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
