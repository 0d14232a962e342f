/*
 * Abstract base for sponsored forum row bindings. It holds the container, title, badge, image and
 * subtitle views along with the bound item, listener and ratio. It declares setters so a wrapping
 * binding can push values into whichever concrete row binding it contains.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumNativeAds;

public abstract class ForumNativeAdsItemBaseBinding extends ViewDataBinding {

    protected ForumNativeAds.Item mItem;

    protected ForumItemListener mListener;

    /**
     * Ratio last given to the binding; each subclass decides whether any view depends on it.
     */
    protected float mRatio;

    public final ConstraintLayout container;

    public final AppCompatTextView title;

    public final AppCompatTextView badge;

    public final RoundedImageView image;

    public final AppCompatTextView subtitle;

    protected ForumNativeAdsItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, AppCompatTextView title, AppCompatTextView badge, RoundedImageView image, AppCompatTextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
        this.badge = badge;
        this.image = image;
        this.subtitle = subtitle;
    }

    /**
     * ForumNativeAdsListBinding calls these three setters from its own binding pass to forward its
     * values into the contained row.
     */
    public abstract void setRatio(float ratio);

    public abstract void setListener(ForumItemListener listener);

    public abstract void setItem(ForumNativeAds.Item item);
}
