/*
 * Renders a Room in an editable list row and passes up-button clicks to
 * OnRoomEditingListener.onPinClicked. setListener marks bit 0x1, setRoom marks bit 0x2 and
 * invalidateAll sets the full bit 0x4. executeBindings reads the room's fields again on 0x2 or 0x4
 * and attaches the click listener only on 0x4. The room's isUnfollow value drives two views at
 * once: it sets the up button's selected state and is passed to setGoneUnless for the down button.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.generated.callback.BindingClickListener;
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomEditingListener;
import com.jalnovan.android.data.uimodel.Room;

public class RoomListItemBindingImpl extends RoomListItemBinding implements BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The guideline has no binding expression, so it is found by its id and stored in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback;

    public RoomListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: root 0, down button 1, icon 2, subtitle 3, title 4, up button 5, guideline
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RoomListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] is the up button and bindings[1] the down button; bindings[4] is the title
        // and bindings[3] the subtitle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.upButton.setTag(null);
        this.downButton.setTag(null);
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Source id 1 marks this listener; it is created before invalidateAll so the first rebind
        // attaches it to the up button.
        mCallback = new BindingClickListener(this, 1);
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
        // Id 6 sets the listener and id 22 the room; other ids return false.
        if (6 == variableId) {
            setListener((OnRoomEditingListener) variable);
        }
        else if (22 == variableId) {
            setRoom((Room) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(OnRoomEditingListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setRoom(Room Room) {
        this.room = Room;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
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
        // listener
        OnRoomEditingListener listener = this.listener;
        // room
        Room room = this.room;
        // room.name
        String roomName = null;
        // room.isUnfollow()
        boolean roomIsUnfollow = false;
        // room.description
        String roomDescription = null;
        // room.imageUrl
        String roomImageUrl = null;

        // Mask 0x6 is a room change (0x2) or a full rebind (0x4). Example: setListener alone gives
        // 0x1, and 0x1 & 0x6 = 0, so no view changes.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null room leaves roomIsUnfollow false and all strings null, so the up button
                // is not selected and false goes to setGoneUnless for the down button.
                if (room != null) {
                    // read room.name
                    roomName = room.getName();
                    // read room.description
                    roomDescription = room.getDescription();
                    // read room.isUnfollow()
                    roomIsUnfollow = room.isUnfollow();
                    // read room.imageUrl
                    roomImageUrl = room.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the up button gets the click listener.
            this.upButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The up button's selected state and the down button's visibility are set from the
            // same flag in one pass, so they always match.
            this.upButton.setSelected(roomIsUnfollow);
            com.jalnovan.androidx.binding.adapter.ViewBindingAdapter.setGoneUnless(this.downButton, roomIsUnfollow);
            com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomForumIconKt.setRoomForumIcon(this.iconView, roomImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, roomName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, roomDescription);
                    // The content description is set only when the build SDK is at least 4, and it
                    // uses the same description text as the subtitle.
                    if (getBuildSdkInt() >= 4) {
                        this.iconView.setContentDescription(roomDescription);
                    }
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // listener
        OnRoomEditingListener listener = this.listener;
        // room
        Room room = this.room;
        // listenerJavaLangObjectNull
        boolean listenerJavaLangObjectNull = false;



        // Only the listener is checked; the room is passed as it is, so a click before setRoom
        // delivers null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onPinClicked(room);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
