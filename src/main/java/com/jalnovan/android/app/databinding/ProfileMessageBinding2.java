/*
 * Binds a profile message row: a LinearLayout root holding an action button. When the button is
 * clicked, the bound Message's user id and user name go to an OnProfileItemClickListener. The
 * message and the handler arrive through setVariable or their setters, and each marks its own
 * dirty bit. executeBindings only installs the shared click listener, and only on the full-rebind
 * bit 0x4. onItemClick reads both fields at click time, so a new message or handler takes effect
 * without a rebind.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.androidx.databinding.listener.ClickListener;
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;

public class ProfileMessageBinding2 extends ProfileMessageBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    /**
     * A single ClickListener with source id 1, created once in the constructor; it routes clicks
     * back to onItemClick.
     */
    private final android.view.View.OnClickListener mCallback;

    public ProfileMessageBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers two views: the root layout at index 0 and the action button at index
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProfileMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll requests the first rebind, and that rebind attaches it to
        // the button.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything; setMessage uses 0x1 and setHandler uses 0x2.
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
        // Id 14 goes to setMessage and id 6 to setHandler; a value of another type makes the cast
        // throw ClassCastException.
        if (14 == variableId) {
            setMessage((com.jalnovan.android.data.uimodel.member.profile.Message) variable);
        }
        else if (6 == variableId) {
            setHandler((OnProfileItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(com.jalnovan.android.data.uimodel.member.profile.Message Message) {
        this.profileMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable 14 changed, before the rebind is
        // requested.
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
        // profileMessage
        com.jalnovan.android.data.uimodel.member.profile.Message profileMessage = this.profileMessage;
        // handler
        OnProfileItemClickListener handler = this.handler;

        // Only the full-rebind bit attaches the listener; setting the message (0x1) or the handler
        // (0x2) on its own leaves the views untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // profileMessage
        com.jalnovan.android.data.uimodel.member.profile.Message profileMessage = this.profileMessage;
        // handlerJavaLangObjectNull
        boolean handlerJavaLangObjectNull = false;
        // handler
        OnProfileItemClickListener handler = this.handler;
        // profileMessageJavaLangObjectNull
        boolean profileMessageJavaLangObjectNull = false;



        // Both the handler and the message must be non-null; if either is null the click is
        // ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        profileMessageJavaLangObjectNull = (profileMessage) != (null);
        if (handlerJavaLangObjectNull) {
            if (profileMessageJavaLangObjectNull) {




                // The values are read from the message at the moment of the click, not from the
                // last bind.
                handler.onMessageClick(profileMessage.getUserId(), profileMessage.getUserName());
            }
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
