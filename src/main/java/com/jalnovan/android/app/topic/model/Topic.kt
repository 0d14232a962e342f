/*
 * Parcelable list item contract giving each item a numeric type and id.
 */
package com.jalnovan.android.app.topic.model

import android.os.Parcelable

interface Topic: Parcelable{
    val itemType: Int
    val itemId: String
    companion object
}
