package com.jalnovan.android.imagepicker.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an album, by its content uri. Parcelable, as the picker's adapter saves its
 * list in the saved state.
 */
public class Image implements Parcelable {

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            Image image = in.readInt() == 1 ? new Camera() : new Image(in.readString());
            image.setSelected(in.readByte() != 0);
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    private final String uri;
    private boolean selected;

    public Image(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getViewType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getViewType());
        if (getViewType() != 1) {
            dest.writeString(uri);
        }
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }
}
