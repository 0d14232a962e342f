/*
 * Binds a Message to a list row with an avatar, name, time, message text and divider, and forwards
 * taps on the whole row to an OnMessageItemListener. setMessage and setOptionsHandler store into
 * mMessage and mListener, set dirty bits 1 and 2, and request a rebind. executeBindings takes and
 * clears the bits and writes the views when bit 1 or the full-invalidation bit 4 is set. The row's
 * click listener is attached on a full invalidation and reads the current fields at tap time.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.androidx.databinding.listener.ClickListener;
import com.jalnovan.androidx.databinding.listener.ClickListener.ClickCallback;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageBindings;
import com.jalnovan.android.app.ui.message.inboxoutbox.OnMessageItemListener;
import com.jalnovan.android.data.uimodel.Message;
import com.jalnovan.androidx.binding.adapter.ImageBindingAdapter;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageItemBindingImpl extends MessageItemBindingBase implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags = -1L;

    public MessageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots are mapped from tags. Slot 0 is the row's ConstraintLayout, and slots 1 to 5
        // are the child views handed to the base constructor, with slot 4 passed before slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CircleImageView) bindings[1],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3],
                (View) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Each tag is cleared after lookup, so the tags no longer mark the views for mapping.
        // setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.messageText.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        // Listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 stands for everything; the constructor's call overwrites the -1 start flags
            // with it.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (21 == variableId) {
            setMessage((Message) variable);
        } else if (6 == variableId) {
            setOptionsHandler((OnMessageItemListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setMessage(@Nullable Message message) {
        mMessage = message;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setOptionsHandler(@Nullable OnMessageItemListener handler) {
        this.mListener = handler;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Message message = this.mMessage;
        OnMessageItemListener handler = this.mListener;
        String userAvatar = null;
        boolean userAvatarViewVisibility = false;
        String subtitleText = null;
        String timeText = null;
        String messageText = null;
        // All five values come from the message in one step, and the local names don't match what
        // they hold. messageText gets getName and goes to nameText. subtitleText gets getText and
        // goes to the messageText view. userAvatarViewVisibility gets isDividerVisible. A null
        // message leaves the strings null and the flag false.
        if ((dirtyFlags & 5) != 0 && message != null) {
            userAvatar = message.getAvatarUrl();
            userAvatarViewVisibility = message.isDividerVisible();
            subtitleText = message.getText();
            timeText = message.getDate();
            messageText = message.getName();
        }
        // Only invalidateAll sets bit 4, so the row listener is attached on the first pass and
        // after any later full invalidation.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            // The same unknown-avatar drawable is given for both drawable arguments, and every
            // optional argument after them is null. A null URL is still passed on.
            ImageBindingAdapter.setCircleAvatar(this.avatarImage, userAvatar, R.drawable.img_unknown_avatar,
                    R.drawable.img_unknown_avatar, (Boolean) null, (Boolean) null, (Integer) null, (Integer) null,
                    (com.bumptech.glide.request.RequestListener) null, (String) null);
            TextViewBindingAdapter.setText(this.nameText, messageText);
            MessageBindings.setMessageDate(this.timeText, timeText);
            TextViewBindingAdapter.setText(this.messageText, subtitleText);
            ViewBindingAdapter.setGoneUnless(this.dividerView, Boolean.valueOf(userAvatarViewVisibility));
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean optionsListenerJavaLangObjectNull = false;
        OnMessageItemListener optionsListener = this.mListener;
        Message message = this.mMessage;
        optionsListenerJavaLangObjectNull = optionsListener != null;
        // Only the listener is checked, so a null message is still passed to onMessageClicked.
        if (optionsListenerJavaLangObjectNull) {
            optionsListener.onMessageClicked(message);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
