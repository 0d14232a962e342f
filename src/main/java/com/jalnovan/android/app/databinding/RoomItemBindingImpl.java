/*
 * Renders a Room into a row of icon, title and subtitle and reports clicks anywhere on the row to
 * an OnRoomItemListener. setListener marks bit 0x1, setRoom marks bit 0x2 and invalidateAll sets
 * the full bit 0x4. executeBindings reads the room's name, description and image URL when the room
 * bit or the full bit is set. The description serves as both the subtitle and the icon's content
 * description. The row click listener is attached only on a full rebind.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.generated.callback.BindingClickListener;
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomItemListener;
import com.jalnovan.android.data.uimodel.Room;

public class RoomItemBindingImpl extends RoomItemBinding implements BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback;

    public RoomItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: root layout 0, image 1, subtitle 2, title 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RoomItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] becomes titleText and bindings[2] becomes subtitleText, following the
        // parent's parameter order of image, title, subtitle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roomImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Source id 1 marks this listener in onClick; it is assigned before invalidateAll so the
        // first rebind can attach it.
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
            setListener((OnRoomItemListener) variable);
        }
        else if (22 == variableId) {
            setRoom((Room) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(OnRoomItemListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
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
        OnRoomItemListener listener = this.listener;
        // room
        Room room = this.room;
        // room.imageUrl
        String roomImageUrl = null;
        // room.name
        String roomName = null;
        // room.description
        String roomDescription = null;

        // Mask 0x6 is a room change (0x2) or a full rebind (0x4); a listener change alone (0x1)
        // touches no view. Example: setRoom then setListener gives 0x3, and 0x3 & 0x6 = 0x2, so
        // the room fields are read again.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null room all three strings stay null, so the title, subtitle and content
                // description become null and setRoomForumIcon receives a null URL.
                if (room != null) {
                    // read room.imageUrl
                    roomImageUrl = room.getImageUrl();
                    // read room.name
                    roomName = room.getName();
                    // read room.description
                    roomDescription = room.getDescription();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener sits on the root layout, so a tap anywhere on the row reaches onClick.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // The content description is set only when the build SDK is at least 4.
                    if (getBuildSdkInt() >= 4) {
                        this.roomImage.setContentDescription(roomDescription);
                    }
                    // The same image view also gets its picture from the room's image URL through
                    // setRoomForumIcon.
                    com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomForumIconKt.setRoomForumIcon(this.roomImage, roomImageUrl);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, roomName);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, roomDescription);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // listener
        OnRoomItemListener listener = this.listener;
        // room
        Room room = this.room;
        // listenerJavaLangObjectNull
        boolean listenerJavaLangObjectNull = false;



        // Only the listener is checked; the room is passed as it is, so a click before setRoom
        // delivers null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onRoomClicked(room);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
