/*
 * Carries a Bitmap through a Parcel as PNG-encoded bytes rather than the Bitmap's own parcel form.
 * writeToParcel compresses the bitmap into a byte array, and CREATOR rebuilds the wrapper by
 * decoding those bytes back into a Bitmap.
 */
package com.jalnovan.androidx.savestate.room.wrapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayOutputStream

/**
 * Wrapper class for [android.graphics.Bitmap]
 */
internal class BitmapWrapper : Parcelable {

    var bitmap: Bitmap? = null
        private set

    constructor(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    private constructor(parcel: Parcel) {
        // Reads the array that writeToParcel wrote; if no array is present, bitmap stays null.
        val byteArray: ByteArray? = parcel.createByteArray()
        byteArray?.let {
            bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val byteArray = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect; a null bitmap writes an empty
        // array.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArray)
        dest.writeByteArray(byteArray.toByteArray())
        byteArray.close()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BitmapWrapper> = object : Parcelable.Creator<BitmapWrapper> {
            override fun createFromParcel(source: Parcel): BitmapWrapper {
                return BitmapWrapper(source)
            }

            override fun newArray(size: Int): Array<BitmapWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
