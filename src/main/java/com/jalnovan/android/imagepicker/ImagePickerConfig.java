/*
 * Carries the picker's options (multiple selection, camera tile, image limit) as a Parcelable, so
 * they can travel in an Intent extra and be rebuilt in the receiving activity. The defaults are
 * single selection, camera shown and a limit of 5 images.
 */
package com.jalnovan.android.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePickerConfig implements Parcelable {

    public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
        @Override
        public ImagePickerConfig createFromParcel(Parcel source) {
            return new ImagePickerConfig(source);
        }

        @Override
        public ImagePickerConfig[] newArray(int size) {
            return new ImagePickerConfig[size];
        }
    };
    private boolean multipleSelect = false;
    private boolean showCamera = true;
    private int maxImages = 5;
    private int reserved;

    public ImagePickerConfig() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: two bytes, then two
     * ints. Any mismatch shifts every later value.
     */
    protected ImagePickerConfig(Parcel in) {
        multipleSelect = in.readByte() != 0;
        showCamera = in.readByte() != 0;
        maxImages = in.readInt();
        reserved = in.readInt();
    }

    public boolean isMultipleSelect() {
        return multipleSelect;
    }

    public int getMaxImages() {
        return maxImages;
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public ImagePickerConfig setMaxImages(int mMaxImages) {
        this.maxImages = mMaxImages;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.multipleSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxImages);
        dest.writeInt(this.reserved);
    }
}
