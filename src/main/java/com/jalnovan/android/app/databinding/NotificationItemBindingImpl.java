/*
 * Maps a notification row layout into NotificationItemBinding and stores the notification and
 * handler it is given, but writes nothing to the views. executeBindings only takes and clears the
 * dirty flags. The setters neither mark flags nor request a rebind, so after the constructor's
 * first pass hasPendingBindings stays false until invalidateAll is called again.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter.NotificationItemListener;
import com.jalnovan.android.common.view.AvatarImageView;
import com.jalnovan.android.data.uimodel.NotificationTopic;
import com.jalnovan.androidx.widget.EllipsizedTextView;

public class NotificationItemBindingImpl extends NotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings places the views with these ids in slots 1 to 5; the root, found by its tag,
        // takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_iv_avatar, 1);
        sViewsWithIds.put(R.id.notification_iv_type, 2);
        sViewsWithIds.put(R.id.notification_tv_description, 3);
        sViewsWithIds.put(R.id.notification_tv_date, 4);
        sViewsWithIds.put(R.id.notification_btn_options, 5);
    }
    private long mDirtyFlags = -1L;

    public NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered for the base constructor: 5 goes to the options button, 1 to the
        // avatar, 2 to the type icon, 0 to the content layout, 4 to the date and 3 to the
        // description.
        super(bindingComponent, root, 0, (ImageButton) bindings[5], (AvatarImageView) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[4], (EllipsizedTextView) bindings[3]);
        // Only the root carried a binding tag here; the other five views are found through the id
        // table.
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 9 takes the notification and id 6 the handler. A value of the wrong type for either
        // id throws ClassCastException at the cast.
        if (9 == variableId) {
            setNotification((NotificationTopic) variable);
        } else if (6 == variableId) {
            setHandler((NotificationItemListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setNotification(NotificationTopic notification) {
        this.notification = notification;
    }

    public void setHandler(NotificationItemListener handler) {
        this.handler = handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
