package com.jalnovan.android.imagepicker.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media-store bucket as the picker lists it; id 0 is the whole gallery. Parcelable, as the
 * picker passes it in extras and saved state.
 */
public class Album implements Parcelable {

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readLong(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private final long id;
    private final String name;
    private String coverUri;
    private int imageCount;

    public Album(long id, String name, String coverUri, int imageCount) {
        this.id = id;
        this.name = name;
        this.coverUri = coverUri;
        this.imageCount = imageCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getCoverPath() {
        return coverUri;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getCount() {
        return imageCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(coverUri);
        dest.writeInt(imageCount);
    }
}
