/*
 * Lets an Image travel as an Android Parcelable using Parceler's identity scheme. Within one
 * parcel, the first time an instance is written it gets a new id followed by its fields, and later
 * references write only that id. read reverses this, returning the already built instance for a
 * known id. The field order must match exactly between write and read: uploadResult, photoPath,
 * confirmResult, progress, uploadStatus.
 */
package com.jalnovan.android.app.ui.imageuploader.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Image$$Parcelable
    implements Parcelable, ParcelWrapper<Image> {
    private Image image;

    public static final Parcelable.Creator<Image$$Parcelable> CREATOR = new Parcelable.Creator<Image$$Parcelable>() {
        public Image$$Parcelable createFromParcel(Parcel parcel) {
            return new Image$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Image$$Parcelable[] newArray(int size) {
            return new Image$$Parcelable[size];
        }
    };

    public static Image read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        // A known id means this instance was already read in this parcel. If the id is still only
        // reserved, the object refers back to itself while being built, so reading stops.
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jalnovan.android.app.ui.imageuploader.model.Image) identity.get(id);
        }
        // Reserves a slot and stores the new object there before filling its fields, so that a
        // loop back to it can be detected.
        int key = identity.reserve();
        Image image = new Image();
        identity.put(key, image);
        image.uploadResult = parcel.readString();
        image.photoPath = parcel.readString();
        image.confirmResult = parcel.readString();
        image.progress = parcel.readInt();
        image.uploadStatus = parcel.readInt();
        // Registers the object under the written id so later references in the same parcel resolve
        // to this same instance.
        identity.put(id, image);
        return image;
    }

    public Image$$Parcelable(Image image) {
        this.image = image;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so shared references are kept
        // only within one parcel.
        write(image, parcel, flags, new IdentityCollection());
    }

    public static void write(Image image, Parcel parcel, int flags, IdentityCollection parcelIdentity) {
        // -1 means this instance has not been written yet.
        int id = parcelIdentity.getKey(image);
        if (id != -1) {
            parcel.writeInt(id);
            return ;
        }
        // put gives the next id, which must come before the fields because read takes the id
        // first.
        parcel.writeInt(parcelIdentity.put(image));
        parcel.writeString(image.uploadResult);
        parcel.writeString(image.photoPath);
        parcel.writeString(image.confirmResult);
        parcel.writeInt(image.progress);
        parcel.writeInt(image.uploadStatus);
    }

    public Image getParcel() {
        return image;
    }
}
