/*
 * Lets an InsertButton travel as an Android Parcelable using the same identity scheme as
 * Image$$Parcelable, but the object has no fields, so only an id is written. The first write of an
 * instance in a parcel stores a new id, and a repeat writes that id again. On read, a new id
 * yields a new InsertButton, and a repeated id returns the instance already built for it. A
 * reserved but unfinished id throws to stop a reference loop. Every top-level write and
 * createFromParcel starts its own IdentityCollection.
 */
package com.jalnovan.android.app.ui.imageuploader.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InsertButton$$Parcelable
    implements Parcelable, ParcelWrapper<InsertButton> {
    private InsertButton insertButton;

    public static final Creator<InsertButton$$Parcelable> CREATOR = new Creator<InsertButton$$Parcelable>() {
        public InsertButton$$Parcelable createFromParcel(Parcel parcel) {
            return new InsertButton$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InsertButton$$Parcelable[] newArray(int size) {
            return new InsertButton$$Parcelable[size];
        }
    };

    public static InsertButton read(Parcel parcel, IdentityCollection identity) {
        InsertButton button;
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jalnovan.android.app.ui.imageuploader.model.InsertButton) identity.get(id);
        }
        // Reserving the slot before storing the object keeps the loop check working in the same
        // way as for objects that do have fields.
        int key = identity.reserve();
        button = new InsertButton();
        identity.put(key, button);
        identity.put(id, button);
        return button;
    }

    public InsertButton$$Parcelable(InsertButton button) {
        this.insertButton = button;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.insertButton, parcel, flags, new IdentityCollection());
    }

    public static void write(InsertButton button, Parcel parcel, int flags, IdentityCollection parcelIdentity) {
        int id = parcelIdentity.getKey(button);
        // -1 means this instance has not been written yet.
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(parcelIdentity.put(button));
    }

    public InsertButton getParcel() {
        return this.insertButton;
    }
}
