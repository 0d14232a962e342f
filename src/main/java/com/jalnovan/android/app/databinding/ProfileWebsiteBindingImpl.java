/*
 * Binds a Website to an underlined link text and passes the link to
 * OnProfileItemClickListener.onUrlClick when the text is clicked. setWebsite marks bit 0x1,
 * setHandler marks bit 0x2, and invalidateAll sets the full bit 0x4; each one requests a rebind.
 * executeBindings refreshes the text on 0x1 or 0x4 and attaches the click listener only on 0x4.
 * onItemClick reads the current website and handler when the click happens.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.androidx.databinding.listener.ClickListener;
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.Website;

public class ProfileWebsiteBindingImpl extends ProfileWebsiteBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final android.view.View.OnClickListener mCallback;

    public ProfileWebsiteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One view is mapped: the root UnderlineTextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ProfileWebsiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalnovan.android.common.view.UnderlineTextView) bindings[0]
            );
        this.linkText.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this listener in onItemClick; it is created before invalidateAll
        // so the first rebind can attach it.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 14 sets the website and id 6 the handler; other ids return false.
        if (14 == variableId) {
            setWebsite((Website) variable);
        }
        else if (6 == variableId) {
            setHandler((OnProfileItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWebsite(Website Website) {
        this.website = Website;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setHandler(OnProfileItemClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // website
        Website website = this.website;
        // handler
        OnProfileItemClickListener handler = this.handler;
        // website.link
        String websiteLink = null;

        // Mask 0x5 covers a website change (0x1) and a full rebind (0x4). After only setHandler,
        // dirtyFlags is 0x2 and 0x2 & 0x5 is 0, so the text is left alone, since the handler is
        // used only on click.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null website leaves websiteLink null, so the link text is set to null.
                if (website != null) {
                    // read website.link
                    websiteLink = website.getLink();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind; replacing the handler needs no new listener, because
            // onItemClick reads this.handler directly.
            this.linkText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkText, websiteLink);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // handlerJavaLangObjectNull
        boolean handlerJavaLangObjectNull = false;
        // handler
        OnProfileItemClickListener handler = this.handler;
        // websiteJavaLangObjectNull
        boolean websiteJavaLangObjectNull = false;
        // website
        Website website = this.website;



        handlerJavaLangObjectNull = (handler) != (null);
        websiteJavaLangObjectNull = (website) != (null);
        // onUrlClick is called only when both the handler and the website are non-null.
        if (handlerJavaLangObjectNull) {
            if (websiteJavaLangObjectNull) {


                handler.onUrlClick(website.getLink());
            }
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
