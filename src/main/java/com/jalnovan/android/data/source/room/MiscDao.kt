/*
 * Looks up an about record by name as an RxJava Maybe, which can complete without a value, and
 * stores about and refresh records.
 */
package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.AboutEntity
import com.jalnovan.android.data.model.entity.RefreshEntity
import io.reactivex.Maybe

interface MiscDao {

    fun getAbout(aboutName: String): Maybe<AboutEntity>

    fun addAbout(about: AboutEntity)

    fun addRefresh(refresh: RefreshEntity)
}
