/*
 * Declares reactive operations to load, search, update and reset customize tags and to check the
 * access token. Each one returns an RxJava Observable that emits the server's result model.
 */
package com.jalnovan.android.app.new_code.repository.customtag

import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags.ResultSearchCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags.ResultUpdateCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import io.reactivex.Observable

interface CustomFilterTagRepository {
    fun getCustomizeTagsData(word: String, type:String): Observable<ResultCustomizeTagsModel>
    fun getSearchCustomizeTagsData(room: String?, query:String?): Observable<ResultSearchCustomizeTagsModel>
    /**
     * timestamp is nullable, while type and tag are required.
     */
    fun getUpdateCustomizeTagsData(type: String, tag: String, timestamp: String?): Observable<ResultUpdateCustomizeTagsModel>
    /**
     * Returns the same result model as an update, since a reset is answered in the same form.
     */
    fun getResetCustomizeTagsData(type: String): Observable<ResultUpdateCustomizeTagsModel>
    fun getVerifyToken(): Observable<ResultVerifyTokenModel>
}
