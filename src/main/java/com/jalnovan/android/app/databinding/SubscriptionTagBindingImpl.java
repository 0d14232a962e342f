/*
 * Binds a tag button to a TagEntity and a TagSubscriptionViewModel. The tag gives the text and
 * selected state; the view model gives a LiveData<Boolean> whose value switches the button's
 * horizontal padding and end drawable; setFollowTagClick ties the click to both. The bits are 0x1
 * for a LiveData value change, 0x2 for tag set, 0x4 for handler set and 0x8 for a full rebind.
 * executeBindings registers the LiveData as local field 0, so later value changes come back
 * through onFieldChange as bit 0x1 and redo only the padding and drawable.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionViewModel;
import com.jalnovan.android.data.model.entity.TagEntity;

public class SubscriptionTagBindingImpl extends SubscriptionTagBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public SubscriptionTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SubscriptionTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observed slot, used for the view model's
        // LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full bit, and every mask tested in executeBindings contains it.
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
        // Id 11 sets the tag and id 1 the view model; other ids return false.
        if (11 == variableId) {
            setTagEntity((TagEntity) variable);
        }
        else if (1 == variableId) {
            setSubscriptionHandler((TagSubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTagEntity(TagEntity Tag) {
        this.tag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setSubscriptionHandler(TagSubscriptionViewModel SubscriptionHandler) {
        this.subscriptionHandler = SubscriptionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings; no other field is observed.
        switch (localFieldId) {
            case 0 :
                return onSubscriptionChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSubscriptionChanged(androidx.lifecycle.LiveData<Boolean> SubscriptionHandlerSubscription, int fieldId) {
        // fieldId 0 means the whole value changed; returning true makes the base class schedule a
        // rebind with bit 0x1 set.
        switch (fieldId) {
            // the observed value as a whole has changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // tag
        TagEntity tag = this.tag;
        // subscriptionHandler.subscription.getValue()
        java.lang.Boolean subscriptionHandlerSubscriptionGetValue = null;
        // horizontal padding of the button, depends on the subscription state
        float buttonPadding = 0;
        // subscriptionHandler
        TagSubscriptionViewModel subscriptionHandler = this.subscriptionHandler;
        // subscriptionHandler.subscription
        androidx.lifecycle.LiveData<Boolean> subscriptionHandlerSubscription = null;
        // tag.isSelected()
        boolean tagIsSelected = false;
        // tag.name
        String tagName = null;
        // subscriptionHandler.subscription.getValue(), unboxed
        boolean subscriptionHandlerSubscriptionGetValueJavaLangBoolean = false;
        // end drawable shown while subscribed
        android.graphics.drawable.Drawable followingDrawable = null;

        // Passing 0xd implies passing 0xf, so this block runs for a LiveData change (0x1), a
        // handler change (0x4) or a full rebind (0x8). Example: setTagEntity alone gives 0x2, and
        // 0x2 & 0xd = 0, so it is skipped.
        if ((dirtyFlags & 0xfL) != 0 && (dirtyFlags & 0xdL) != 0) {



                if (subscriptionHandler != null) {
                    // read subscriptionHandler.subscription
                    subscriptionHandlerSubscription = subscriptionHandler.getEditMode();
                }
            // Registering even a null LiveData replaces the observer of an earlier view model, so
            // a view model that has been replaced no longer updates this button.
            updateLiveDataRegistration(0, subscriptionHandlerSubscription);


                if (subscriptionHandlerSubscription != null) {
                    // read subscriptionHandler.subscription.getValue()
                    subscriptionHandlerSubscriptionGetValue = subscriptionHandlerSubscription.getValue();
                }


                // safeUnbox turns a null value into false, so a LiveData with no value gets the
                // same padding and no drawable as false.
                subscriptionHandlerSubscriptionGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(subscriptionHandlerSubscriptionGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(subscriptionHandlerSubscriptionGetValueJavaLangBoolean) {
                        dirtyFlags |= 0x20L | 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x40L;
                }
            }


                // A true value gives the small padding (default_margin_padding_small); false gives
                // default_margin_padding_micro_large.
                buttonPadding = subscriptionHandlerSubscriptionGetValueJavaLangBoolean ? this.button.getResources().getDimension(R.dimen.default_margin_padding_small) : this.button.getResources().getDimension(R.dimen.default_margin_padding_micro_large);
                // The drawable is loaded only for true; for false, null is passed to the drawable
                // adapters.
                followingDrawable = subscriptionHandlerSubscriptionGetValueJavaLangBoolean ? getDrawableFromResource(this.button, R.drawable.selector_following_tag) : null;
        }
        // Mask 0xa is a tag change (0x2) or a full rebind (0x8); a LiveData or handler change
        // leaves the text and selection untouched.
        if ((dirtyFlags & 0xeL) != 0 && (dirtyFlags & 0xaL) != 0) {



                if (tag != null) {
                    // read tag.isSelected()
                    tagIsSelected = tag.isSelected();
                    // read tag.name
                    tagName = tag.getName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same value goes to start and end padding, so the button stays symmetric in both
            // states.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.button, buttonPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.button, buttonPadding);
            // The same drawable is given to both the end slot and the right slot.
            com.jalnovan.androidx.binding.adapter.TextViewBindingAdapter.setDrawableEnd(this.button, followingDrawable, (java.lang.Double) null);
                    com.jalnovan.androidx.binding.adapter.TextViewBindingAdapter.setDrawableRight(this.button, followingDrawable, (java.lang.Double) null);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, tagName);
            this.button.setSelected(tagIsSelected);
        }
        // Mask 0xe covers tag, handler and full rebind, because the click needs the current
        // handler and tag; either may be passed as null.
        if ((dirtyFlags & 0xeL) != 0) {

            com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionBindingsKt.setFollowTagClick(this.button, subscriptionHandler, tag);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
