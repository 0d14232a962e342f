package com.jalnovan.androidx.lifecycle.transform

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * A LiveData holding [transform] of each value of this one.
 */
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> = Transformations.map(this) { transform(it) }
