/*
 * Retrofit turns each declared method into an HTTP request whose JSON answer arrives as an RxJava
 * Observable of the matching model. Methods with a path in their annotation resolve against the
 * base URL. Methods with a bare @GET or @POST take their target from the @Url argument, which
 * Retrofit resolves against the base URL only if it is relative. Form posts send their @Field
 * values first and then any @FieldMap entries, while list endpoints take paging and filter values
 * through @QueryMap. Token, account-setting and acknowledge calls carry nonce, signature or
 * signed-map fields that the caller computes before calling.
 */
package com.jalnovan.android.app.new_code.api

import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags.ResultSearchCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags.ResultUpdateCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.favorite_topic.ResultFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.follow.ResultFollowUnFollowModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultPromoteBoxModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultPromoteScheduleModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultPromoteTagModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomClubTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicRecommendModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicTrendModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicType5Model
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanHitzModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanPickModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultRealtimeModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultBehaviorRoomTagModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultSuggestTopicRoomModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultSuggestTopicTagModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel
import com.jalnovan.android.app.new_code.repository.data.korea_weather.ResultKoreaWeatherModel
import com.jalnovan.android.app.new_code.repository.data.member_service.ResultLogoutModel
import com.jalnovan.android.app.new_code.repository.data.member_service.login.authen.ResultNewLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.login.member.ResultCheckStatusModel
import com.jalnovan.android.app.new_code.repository.data.member_service.profile.ResultProfileModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.acknowledge.ResultAcknowledgeModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_email.ResultCancelRequestEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_nickname.ResultCancelRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.confirm_request_otp_email.ResultConfirmRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultDetectLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.list_status.ResultListStatusLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_nickname.ResultRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_otp_email.ResultRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.resend_request_otp_email.ResultResendRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_email.ResultVerifyEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_nickname.ResultVerifyNickNameModel
import com.jalnovan.android.app.new_code.repository.data.movie.vote_tag.ResultVoteTagModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultRemoveRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSaveRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSearchDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultGetTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic.ResultTagForumModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend.ResultTagTopicTrendModel
import com.jalnovan.android.app.new_code.repository.data.topic.send_select_best_answer.ResultSendSelectBestAnswerModel
import com.jalnovan.androidx.bridge.AccessTokenData
import com.jalnovan.androidx.bridge.NewAccessTokenData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The forum's JSON API (Retrofit), relative to BaseConfig.getApiUrl(). Every header parameter is
 * the whole Authorization value ("Bearer <token>" or a Basic one, see NewAPIUtils). Methods taking
 * a @Url are called with a full URL the repository builds. Paths, fields and answers are the ones
 * stubs/API.md sets down.
 */
interface ApiService {

    // ---- tokens ----

    @GET("oauth-service/v1/verify_token")
    fun getVerifyToken(@Header("Authorization") header: String): Observable<ResultVerifyTokenModel>

    /** autAp/keyAp are the app's client id and secret. */
    @FormUrlEncoded
    @POST("oauth-service/v1/token")
    fun newRefreshToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") autAp: String,
        @Field("client_secret") keyAp: String,
        @Field("refresh_token") refreshToken: String
    ): Observable<NewAccessTokenData>

    /**
     * Posts both the current and the new refresh token along with device, app and client details;
     * nonce and signature are sent exactly as given. Unlike newRefreshToken, it answers with
     * AccessTokenData.
     */
    @FormUrlEncoded
    @POST
    fun refreshToken(
        @Url url: String,
        @Field("refresh_token") refreshToken: String,
        @Field("new_refresh_token") newRefreshToken: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: String,
        @Field("device_version") deviceVersion: String,
        @Field("app_version") appVersion: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("nonce") nonce: String,
        @Field("signature") signature: String
    ): Observable<AccessTokenData>

    // ---- app ----

    @GET("app-service/v1/app_config")
    fun getAppConfig(@Header("Authorization") header: String): Observable<ResultAppConfigModel>

    /** The ad server (a stand-in with no ads to show). */
    @GET
    fun getAds(
        @Url url: String,
        @Query("room_name") roomName: String,
        @Query("code") code: String,
        @Query("device") device: String
    ): Observable<ResultAdsModel>

    /**
     * Room announcements, capped by limit; the room goes out as the room query parameter.
     */
    @GET("forum-service/v1/announce")
    fun getAnnounce(
        @Header("Authorization") header: String,
        @Query("room") roomName: String,
        @Query("limit") limit: Int
    ): Observable<ResultAnnounceModel>

    // ---- account settings: {apiUrl}member-service/{version}/settings/account/<name> ----

    @GET
    fun getListStatus(@Url url: String, @Header("Authorization") authorization: String): Observable<ResultListStatusLoginModel>

    /**
     * Sends the email alone and unsigned, unlike the request, resend and cancel calls below that
     * add a signed map.
     */
    @FormUrlEncoded
    @POST
    fun getVerifyEmail(@Url url: String, @Header("Authorization") authorization: String, @Field("email") email: String): Observable<ResultVerifyEmailModel>

    /**
     * Same shape as getVerifyEmail, but with the nickname field.
     */
    @FormUrlEncoded
    @POST
    fun getVerifyNickName(@Url url: String, @Header("Authorization") authorization: String, @Field("nickname") nickName: String): Observable<ResultVerifyNickNameModel>

    /**
     * Takes only the URL and the header, like getListStatus.
     */
    @GET
    fun getDetectLogin(@Url url: String, @Header("Authorization") authorization: String): Observable<ResultDetectLoginModel>

    /**
     * verify_member_type and verify_member_authen go first, then email, then each signed entry. A
     * null key or value in signed makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST
    fun getRequestOtpEmail(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("verify_member_type") verifyMemberType: String,
        @Field("verify_member_authen") verifyMemberAuthen: String,
        @Field("email") email: String,
        @FieldMap signed: Map<String, String>
    ): Observable<ResultRequestOtpEmailModel>

    /**
     * Nickname counterpart of getRequestOtpEmail, with the same two verify fields and signed map.
     */
    @FormUrlEncoded
    @POST
    fun getRequestNickName(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("verify_member_type") verifyMemberType: String,
        @Field("verify_member_authen") verifyMemberAuthen: String,
        @Field("nickname") nickName: String,
        @FieldMap signed: Map<String, String>
    ): Observable<ResultRequestNickNameModel>

    /**
     * Carries no fields of its own: the body is the signed map alone, so an empty map sends an
     * empty form.
     */
    @FormUrlEncoded
    @POST
    fun getResendRequestOtpEmail(@Url url: String, @Header("Authorization") authorization: String, @FieldMap signed: Map<String, String>): Observable<ResultResendRequestOtpEmailModel>

    /**
     * The body is the signed map alone, as for the resend call.
     */
    @FormUrlEncoded
    @POST
    fun getCancelRequestEmail(@Url url: String, @Header("Authorization") authorization: String, @FieldMap signed: Map<String, String>): Observable<ResultCancelRequestEmailModel>

    /**
     * otp_code and reference_code go before the signed entries, and both must be non-null Strings.
     */
    @FormUrlEncoded
    @POST
    fun getConfirmRequestOtpEmail(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("otp_code") otpCode: String,
        @Field("reference_code") referenceCode: String,
        @FieldMap signed: Map<String, String>
    ): Observable<ResultConfirmRequestOtpEmailModel>

    /**
     * The body is the signed map alone, like getCancelRequestEmail.
     */
    @FormUrlEncoded
    @POST
    fun getCancelRequestNickName(@Url url: String, @Header("Authorization") authorization: String, @FieldMap signed: Map<String, String>): Observable<ResultCancelRequestNickNameModel>

    /**
     * Nothing here checks that new_password equals confirm_password; the three values are sent as
     * passed, followed by the signed entries.
     */
    @FormUrlEncoded
    @POST
    fun getChangePassword(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("old_password") oPassword: String,
        @Field("new_password") nPassword: String,
        @Field("confirm_password") cPassword: String,
        @FieldMap signed: Map<String, String>
    ): Observable<ResultChangePasswordModel>

    /**
     * Like getChangePassword but without old_password, and it answers with the same model.
     */
    @FormUrlEncoded
    @POST
    fun getSetPassword(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("new_password") nPassword: String,
        @Field("confirm_password") cPassword: String,
        @FieldMap signed: Map<String, String>
    ): Observable<ResultChangePasswordModel>

    /**
     * Acknowledges one entry by its integer log_id, which is sent as decimal text; for example, 12
     * goes as "12".
     */
    @FormUrlEncoded
    @POST
    fun getAcknowledge(@Url url: String, @Header("Authorization") authorization: String, @Field("log_id") logId: Int): Observable<ResultAcknowledgeModel>

    /** The older signed acknowledge (off45pt/send_acknowledge_message), with the node token. */
    @FormUrlEncoded
    @POST
    fun getAcknowledge(
        @Url url: String,
        @Header("Token-Type") tokenType: String,
        @Field("action") action: String,
        @Field("access_token") accessToken: String,
        @Field("nonce") nonce: String,
        @Field("device_os") deviceOs: String,
        @Field("app_version") appVersion: String,
        @Field("signature") signature: String
    ): Observable<ResultAcknowledgeModel>

    /**
     * The third overload: the same fields as the Token-Type version but no header at all. Kotlin
     * picks it because it takes one argument fewer.
     */
    @FormUrlEncoded
    @POST
    fun getAcknowledge(
        @Url url: String,
        @Field("action") action: String,
        @Field("access_token") accessToken: String,
        @Field("nonce") nonce: String,
        @Field("device_os") deviceOs: String,
        @Field("app_version") appVersion: String,
        @Field("signature") signature: String
    ): Observable<ResultAcknowledgeModel>

    /** The topic's writer chooses a comment (off45pt/send_select_owner or send_select_best_answer), signed the same way. */
    @FormUrlEncoded
    @POST
    fun getSendSelectBestAnswer(
        @Url url: String, @Field("topic_id") topicId: String?, @Field("comment_id") commentId: String?,
        @Field("access_token") accessToken: String, @Field("nonce") nonce: String, @Field("device_os") deviceOs: String,
        @Field("app_version") appVersion: String, @Field("signature") signature: String
    ): Observable<ResultSendSelectBestAnswerModel>

    // ---- customize tags ----

    @GET("forum-service/v1/customize_tags")
    fun getCustomizeTags(
        @Header("Authorization") token: String,
        @Query("word") word: String,
        @Query("type") type: String
    ): Observable<ResultCustomizeTagsModel>

    /**
     * room and query may be null; Retrofit then leaves that parameter out of the URL.
     */
    @GET("forum-service/v1/customize_tags/search")
    fun getSearchCustomizeTags(
        @Header("Authorization") token: String,
        @Query("room") room: String?,
        @Query("query") query: String?
    ): Observable<ResultSearchCustomizeTagsModel>

    /**
     * A null timestamp leaves that field out, so the body then holds only type and tag.
     */
    @FormUrlEncoded
    @POST("forum-service/v1/customize_tags/update")
    fun getUpdateCustomizeTags(
        @Header("Authorization") token: String,
        @Field("type") type: String,
        @Field("tag") tag: String,
        @Field("timestamp") timestamp: String?
    ): Observable<ResultUpdateCustomizeTagsModel>

    // ---- follow ----

    @FormUrlEncoded
    @POST("tag-service/v1/follow")
    fun getFollow(@Header("Authorization") token: String, @Field("tag_name") tagName: String): Observable<ResultFollowUnFollowModel>

    /**
     * Mirror of getFollow on the unfollow path, answering with the same model.
     */
    @FormUrlEncoded
    @POST("tag-service/v1/unfollow")
    fun getUnFollow(@Header("Authorization") token: String, @Field("tag_name") tagName: String): Observable<ResultFollowUnFollowModel>

    // ---- home ----

    @GET("forum-service/v1/highlight")
    fun getHighlight(@Header("Authorization") header: String): Observable<ResultHighlightModel>

    /**
     * Recommended tags, at most limit of them.
     */
    @GET("tag-service/v1/recommend")
    fun getTagRecommend(@Header("Authorization") header: String, @Query("limit") limit: Int): Observable<ResultTagRecommendModel>

    /**
     * Each options entry becomes a query parameter; for example, {next_id=20} adds next_id=20. A
     * null key or value throws before the request is made.
     */
    @GET("tag-service/v1/hit")
    fun getListTagHitData(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultTagHitModel>

    /**
     * The feed is parsed as ResultRoomTopicModel, the same model as a room's topic list; paging
     * values go in options.
     */
    @GET("forum-service/v1/my_feed")
    fun getListMyFeedData(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultRoomTopicModel>

    /**
     * Realtime list, with filtering and paging passed through options.
     */
    @GET("forum-service/v1/realtime")
    fun getRealtime(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultRealtimeModel>

    /**
     * Pick list with free query options; the overload below asks for a single room on its own
     * path.
     */
    @GET("forum-service/v1/pick")
    fun getJalnovanPick(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultJalnovanPickModel>

    /**
     * Per-room pick; Kotlin tells it apart from the map overload by its String room argument.
     */
    @GET("forum-service/v1/room/pick")
    fun getJalnovanPick(@Header("Authorization") header: String, @Query("room") roomName: String): Observable<ResultJalnovanPickModel>

    /**
     * Hitz list, with the options entries sent as query parameters.
     */
    @GET("forum-service/v1/hitz")
    fun getJalnovanHitz(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultJalnovanHitzModel>

    /**
     * Behavior-based suggestions; the model it returns differs from those of the two
     * popular-suggestion calls below.
     */
    @GET("forum-service/v1/suggest/behavior")
    fun getSuggestTopicBehavior(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultBehaviorRoomTagModel>

    /**
     * Popular-tag suggestions, with the options entries sent as query parameters.
     */
    @GET("forum-service/v1/suggest/tag_popular")
    fun getSuggestTopicTagPopular(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultSuggestTopicTagModel>

    /**
     * Popular-room suggestions, following the same options pattern.
     */
    @GET("forum-service/v1/suggest/room_popular")
    fun getSuggestTopicRoomPopular(@Header("Authorization") header: String, @QueryMap options: Map<String, String>): Observable<ResultSuggestTopicRoomModel>

    // ---- room ----

    @GET("forum-service/v1/room/promote_tag")
    fun getPromoteTag(@Header("Authorization") header: String, @Query("room") roomName: String): Observable<ResultPromoteTagModel>

    /**
     * The promoted box of one room.
     */
    @GET("forum-service/v1/room/promote_box")
    fun getPromoteBox(@Header("Authorization") header: String, @Query("room") roomName: String): Observable<ResultPromoteBoxModel>

    /**
     * Recommended topics of a room, at most limit of them.
     */
    @GET("forum-service/v1/room/recommend")
    fun getRoomTopicRecommend(@Header("Authorization") header: String, @Query("room") roomName: String, @Query("limit") limit: Int): Observable<ResultRoomTopicRecommendModel>

    /**
     * Trending topics of a room, at most limit of them.
     */
    @GET("forum-service/v1/room/trend")
    fun getRoomTopicTrend(@Header("Authorization") header: String, @Query("room") roomName: String, @Query("limit") limit: Int): Observable<ResultRoomTopicTrendModel>

    /**
     * topic_type is a non-null Int and is always sent as decimal text, unlike the nullable type of
     * getRoomTopic, which can be left out.
     */
    @GET("forum-service/v1/room/type5")
    fun getRoomTopicType5(
        @Header("Authorization") header: String,
        @Query("room") roomName: String,
        @Query("limit") limit: Int,
        @Query("topic_type") topicType: Int
    ): Observable<ResultRoomTopicType5Model>

    /**
     * Topics of one club, selected by its numeric club_id, at most limit of them.
     */
    @GET("forum-service/v1/club/topics")
    fun getRoomClubTopic(@Header("Authorization") header: String, @Query("club_id") clubId: Int, @Query("limit") limit: Int): Observable<ResultRoomClubTopicModel>

    /**
     * Shares ResultPromoteScheduleModel with the Korean and movie calls below, so the same model
     * handles all three answers.
     */
    @GET("forum-service/v1/promote/drama")
    fun getPromoteDrama(@Header("Authorization") header: String): Observable<ResultPromoteScheduleModel>

    @GET("forum-service/v1/promote/korean")
    fun getPromoteKorean(@Header("Authorization") header: String): Observable<ResultPromoteScheduleModel>

    /**
     * Movie schedule; like the drama and Korean calls, it needs only the header.
     */
    @GET("forum-service/v1/promote/movie")
    fun getPromoteMovie(@Header("Authorization") header: String): Observable<ResultPromoteScheduleModel>

    /** A room's topics, newest first; options carry next_id. */
    @GET("forum-service/v1/room/topics")
    fun getRoomTopic(
        @Header("Authorization") header: String,
        @Query("room") roomName: String,
        @Query("limit") limit: Int,
        @QueryMap options: Map<String, String>
    ): Observable<ResultRoomTopicModel>

    /** A room's topics of one type (null: every type); options carry room and next_id. */
    @GET("forum-service/v1/room/topics")
    fun getRoomTopic(
        @Header("Authorization") header: String,
        @Query("limit") limit: Int,
        @Query("type") type: Int?,
        @QueryMap options: Map<String, String>
    ): Observable<ResultRoomTopicModel>

    /**
     * Favorite topics, at most limit of them, with paging passed through options.
     */
    @GET("forum-service/v1/favorite_topics")
    fun getFavoriteTopicData(@Header("Authorization") header: String, @Query("limit") limit: Int, @QueryMap options: Map<String, String>): Observable<ResultFavoriteTopicModel>

    /**
     * Weather data, needing only the header.
     */
    @GET("forum-service/v1/korea_weather")
    fun getKoreaWeatherData(@Header("Authorization") header: String): Observable<ResultKoreaWeatherModel>

    // ---- tag ----

    @GET("tag-service/v1/tag")
    fun getTag(@Header("Authorization") header: String, @Query("tag_name") tagName: String): Observable<ResultGetTagModel>

    /**
     * Trending topics of one tag, chosen by tag_name.
     */
    @GET("tag-service/v1/tag/trend")
    fun getTagTopicTrend(@Header("Authorization") header: String, @Query("tag_name") tagName: String): Observable<ResultTagTopicTrendModel>

    /**
     * The options map comes first, so its entries precede tag_name, limit and type in the URL; a
     * null type is left out.
     */
    @GET("tag-service/v1/tag/topics")
    fun getTagTopic(
        @Header("Authorization") header: String,
        @QueryMap options: Map<String, String>,
        @Query("tag_name") tagName: String,
        @Query("limit") limit: Int,
        @Query("type") type: Int?
    ): Observable<ResultTagForumModel>

    /**
     * Favorite topics within one tag, at most limit of them, with paging passed through options.
     */
    @GET("tag-service/v1/tag/favorite_topics")
    fun getFavoriteTopicTagData(
        @Header("Authorization") header: String,
        @Query("tag_name") tagName: String,
        @Query("limit") limit: Int,
        @QueryMap options: Map<String, String>
    ): Observable<ResultFavoriteTopicModel>

    /**
     * Tags the user follows, at most limit of them.
     */
    @GET("tag-service/v1/my_follow")
    fun getMyFollowTag(@Header("Authorization") header: String, @Query("limit") limit: Int): Observable<ResultGetMyFollowTagModel>

    /**
     * score is a Float sent through toString; for example, 4f goes as "4.0" and 3.5f as "3.5".
     */
    @FormUrlEncoded
    @POST("tag-service/v1/vote")
    fun getVoteTag(
        @Header("Authorization") token: String,
        @Field("tag_name") tagName: String,
        @Field("score") score: Float,
        @Field("type") type: String
    ): Observable<ResultVoteTagModel>

    // ---- member ----

    @FormUrlEncoded
    @POST
    fun login(
        @Url url: String,
        @Header("Authorization") header: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @FieldMap clientParams: Map<String, String>
    ): Observable<ResultNewLoginModel>

    /**
     * The body is clientParams alone; authHeader names the session that is ended.
     */
    @FormUrlEncoded
    @POST
    fun logout(@Url url: String, @Header("Authorization") authHeader: String, @FieldMap clientParams: Map<String, String>): Observable<ResultLogoutModel>

    /**
     * Member status fetched from a URL the caller builds.
     */
    @GET
    fun getCheckStatus(@Url url: String, @Header("Authorization") token: String): Observable<ResultCheckStatusModel>

    /**
     * The signed-in member's profile, on a fixed path.
     */
    @GET("member-service/v1/profile")
    fun getProfile(@Header("Authorization") token: String): Observable<ResultProfileModel>

    // ---- search ----

    @GET("search-service/v1/recent")
    fun getKeyword(@Header("Authorization") token: String): Observable<ResultGetRecentModel>

    /**
     * A null ref_id leaves that field out, so the body then holds delete_type alone.
     */
    @FormUrlEncoded
    @POST("search-service/v1/recent/remove")
    fun removeKeyword(
        @Header("Authorization") token: String,
        @Field("delete_type") deleteType: String,
        @Field("ref_id") refId: String?
    ): Observable<ResultRemoveRecentModel>

    /**
     * Every field is nullable and a null one is left out, so if all four are null the body is
     * empty.
     */
    @FormUrlEncoded
    @POST("search-service/v1/recent/save")
    fun saveKeyword(
        @Header("Authorization") token: String,
        @Field("keyword") keyword: String?,
        @Field("ref_id") refId: String?,
        @Field("type") type: String?,
        @Field("extra") extra: String?
    ): Observable<ResultSaveRecentModel>

    /**
     * Here limit is a String passed through as given, unlike the Int limits elsewhere.
     */
    @GET("search-service/v1/query")
    fun getQuery(
        @Header("Authorization") token: String,
        @Query("keyword") keyword: String,
        @Query("type") type: String,
        @Query("limit") limit: String
    ): Observable<ResultSearchDataModel>
}
