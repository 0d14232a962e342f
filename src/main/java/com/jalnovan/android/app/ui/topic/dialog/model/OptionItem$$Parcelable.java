/*
 * Wraps an OptionItem so it can travel through an Android Parcel. write and read share an
 * IdentityCollection keyed by integers, so an instance met twice in one pass is sent once and
 * afterwards referred to by its key. read rebuilds the fields in the exact order write emits them.
 */
package com.jalnovan.android.app.ui.topic.dialog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnovan.android.app.topic.model.TopicMember;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OptionItem$$Parcelable implements Parcelable, ParcelWrapper<OptionItem> {
  private OptionItem optionItem;

  public OptionItem$$Parcelable(OptionItem item) {
    optionItem = item;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(optionItem, parcel, flags, new IdentityCollection());
  }

  public static void write(OptionItem item, android.os.Parcel parcel, int flags, IdentityCollection identities) {
    int identity = identities.getKey(item);
    // The item was already written in this pass, so only its key goes out, and read returns the
    // same instance for it.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identities.put(item));
      // The field order titleRes, footerItem, drawableRes must match the reads below.
      parcel.writeInt(item.titleRes);
      parcel.writeParcelable(item.footerItem, flags);

      parcel.writeInt(item.drawableRes);
    }
  }

  @Override
  public OptionItem getParcel() {
    return optionItem;
  }

  public static final Creator<OptionItem$$Parcelable> CREATOR = new Creator<OptionItem$$Parcelable>() {
    @Override
    public OptionItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new OptionItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public OptionItem$$Parcelable[] newArray(int size) {
      return new OptionItem$$Parcelable[size];
    }
  };

  public static OptionItem read(android.os.Parcel parcel, IdentityCollection identities) {
    int identity = parcel.readInt();
    if (identities.containsKey(identity)) {
      // A key that is reserved but not yet filled marks an instance whose construction has not
      // finished, so reading cannot resolve the cycle and stops.
      if (identities.isReserved(identity)) { 
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (OptionItem) identities.get(identity);
      }
    } else {
      // Reserve an id first so that a cycle back to this instance is detected
      int reservation = identities.reserve();
      OptionItem item = new OptionItem();
      identities.put(reservation, item);
      item.titleRes = parcel.readInt();
      // Uses this class's loader to locate TopicMember's Parcelable creator.
      item.footerItem = (TopicMember) parcel.readParcelable(OptionItem$$Parcelable.class.getClassLoader());
      item.drawableRes = parcel.readInt();
      identities.put(identity, item);
      return item;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
