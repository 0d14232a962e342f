/*
 * Implements the tag repository by passing each call to ApiService. Before each call, the
 * account's stored access token is wrapped with NewAPIUtils.getAccessToken. The token is read from
 * AccountManager on every call rather than cached, so each request uses whatever token is stored
 * at that moment. No state is kept between calls, and results and errors come straight from the
 * API observables.
 */
package com.jalnovan.android.app.new_code.repository.customtag

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags.ResultSearchCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags.ResultUpdateCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import io.reactivex.Observable

/**
 * Both dependencies are passed in through the constructor, and the class holds no other fields.
 */
class CustomFilterTagRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager
): CustomFilterTagRepository {
    override fun getCustomizeTagsData(
        word: String,
        type: String
    ): Observable<ResultCustomizeTagsModel>  =
        apiService.getCustomizeTags(NewAPIUtils.getAccessToken(accountManager.getAccessToken()), word, type).map{ it }

    /**
     * room and query are nullable and passed on unchanged, so ApiService decides how null values
     * are handled.
     */
    override fun getSearchCustomizeTagsData(room: String?, query:String?): Observable<ResultSearchCustomizeTagsModel> =
        apiService.getSearchCustomizeTags(NewAPIUtils.getAccessToken(accountManager.getAccessToken()), room, query).map{ it }

    // Resetting sends an empty tag and no timestamp to the update endpoint
    override fun getResetCustomizeTagsData(type: String): Observable<ResultUpdateCustomizeTagsModel> =
        apiService.getUpdateCustomizeTags(NewAPIUtils.getAccessToken(accountManager.getAccessToken()), type, "", null).map{ it }

    /**
     * Uses the same endpoint as the reset path, but sends the caller's tag and timestamp instead
     * of an empty tag.
     */
    override fun getUpdateCustomizeTagsData(type: String, tag: String, timestamp: String?): Observable<ResultUpdateCustomizeTagsModel> =
        apiService.getUpdateCustomizeTags(NewAPIUtils.getAccessToken(accountManager.getAccessToken()), type, tag, timestamp).map{ it }

    override fun getVerifyToken(): Observable<ResultVerifyTokenModel> = apiService.getVerifyToken(
        NewAPIUtils.getAccessToken(accountManager.getAccessToken())).map{ it }

}
