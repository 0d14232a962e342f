/*
 * Turns each forum endpoint into one method. Each method fills a fresh Params with the endpoint's
 * named fields. It then hands the path, the reply class and the flag from node() to the inherited
 * callJson, callList or callString, and returns that Observable unchanged. No method keeps state
 * between calls. Vote, emotion, report, reply-edit and emotion-list calls share target(), so the
 * five ids naming a post are always spelled the same. withoutAccount is a second BaseApi built
 * with a null authenticator, and only the acceptAcknowledge overload that takes its own token uses
 * it.
 */
package com.jalnovan.android.data.source.api

import com.google.gson.GsonBuilder
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.response.AcknowledgeMessageData
import com.jalnovan.android.data.model.response.CacheData
import com.jalnovan.android.data.model.response.ClubTopicListData
import com.jalnovan.android.data.model.response.DeleteProfilePictureData
import com.jalnovan.android.data.model.response.EmotionResponse
import com.jalnovan.android.data.model.response.EditTopicUpdateData
import com.jalnovan.android.data.model.response.GetCommentData
import com.jalnovan.android.data.model.response.GetReplyData
import com.jalnovan.android.data.model.response.ImagePermissionData
import com.jalnovan.android.data.model.response.InsertCommentData
import com.jalnovan.android.data.model.response.InsertReplyData
import com.jalnovan.android.data.model.response.MemberIdData
import com.jalnovan.android.data.model.response.MessageData
import com.jalnovan.android.data.model.response.MessageDeleteData
import com.jalnovan.android.data.model.response.MessageListData
import com.jalnovan.android.data.model.response.MessageNewPrivateData
import com.jalnovan.android.data.model.response.NewTopicData
import com.jalnovan.android.data.model.response.NowData
import com.jalnovan.android.data.model.response.PickData
import com.jalnovan.android.data.model.response.ProfileData
import com.jalnovan.android.data.model.response.ProfileTopicData
import com.jalnovan.android.data.model.response.ReportFormData
import com.jalnovan.android.data.model.response.RoomTopicListData
import com.jalnovan.android.data.model.response.SearchResultData
import com.jalnovan.android.data.model.response.SpecialEventDialogData
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.model.response.TagData
import com.jalnovan.android.data.model.response.TagTopicListData
import com.jalnovan.android.data.model.response.TopicCommentData
import com.jalnovan.android.data.model.response.TopicDetailData
import com.jalnovan.android.data.model.response.TopicEmotionData
import com.jalnovan.android.data.model.response.TopicInfoData
import com.jalnovan.android.data.model.response.TopicVoteData
import com.jalnovan.android.data.model.response.UpdateCommentData
import com.jalnovan.android.data.model.response.UpdateReplyData
import com.jalnovan.android.data.model.response.UploadImageData
import com.jalnovan.android.data.model.response.UploadOriginalImageData
import com.jalnovan.android.data.model.response.UploadProfileImageData
import com.jalnovan.android.data.model.shared.Member
import com.jalnovan.android.data.source.api.progress.ProgressInterceptor
import com.jalnovan.android.data.source.api.progress.ProgressListener
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The forum's resource endpoints (topics, comments, replies, members, messages, images), all
 * signed form POSTs under RESOURCE_URL (/off45pt/) sent with the member's access token. Paths and
 * field names are the ones stubs/API.md sets down.
 */
class ResourceApi(
    client: OkHttpClient,
    baseUrl: HttpUrl,
    gsonBuilder: GsonBuilder,
    signKey: ByteArray,
    authenticator: Authenticator,
    interceptor: ProgressInterceptor?
) : BaseApi(client, baseUrl, gsonBuilder, signKey, authenticator, interceptor) {

    /** Sends calls with the access token the caller gives instead of the account's. */
    private val withoutAccount = BaseApi(client, baseUrl, gsonBuilder, signKey, null, interceptor)

    /**
     * Evaluated again on every request rather than stored, so each call passes whatever the bridge
     * singleton returns at that moment as the last argument of callJson, callList or callString.
     */
    private fun node(): Boolean = BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()

    /** The room, club and tag lists whose versions differ from the ones the app holds. */
    fun update(room: String?, club: String?, tag: String?): Observable<CacheData> =
        callJson("get_update_cache",
            Params().field("room_version", room).field("club_version", club).field("tag_version", tag),
            CacheData::class, node())

    /**
     * firebaseToken may be null while deviceId is non-null by its type; the outcome comes back as
     * SuccessData.
     */
    fun logout(firebaseToken: String?, deviceId: String): Observable<SuccessData> =
        callJson("logout_app", Params().field("firebase_token", firebaseToken).field("device_id", deviceId), SuccessData::class, node())

    /**
     * An empty Params: the endpoint takes no fields of its own.
     */
    fun getImagePermission(): Observable<ImagePermissionData> =
        callJson("get_image_permission", Params(), ImagePermissionData::class, node())

    /**
     * Same empty-Params shape as getImagePermission, parsed into MemberIdData.
     */
    fun getMemberId(): Observable<MemberIdData> =
        callJson("get_member_id", Params(), MemberIdData::class, node())

    /**
     * memberId is nullable and handed to Params as member_id unchanged; how a null field is sent
     * is left to Params.
     */
    fun getProfile(memberId: String?): Observable<ProfileData> =
        callJson("get_profile", Params().field("member_id", memberId), ProfileData::class, node())

    /**
     * No fields; the reply is parsed into DeleteProfilePictureData.
     */
    fun deleteProfilePicture(): Observable<DeleteProfilePictureData> =
        callJson("delete_profile_picture", Params(), DeleteProfilePictureData::class, node())

    /**
     * resourceUrl is the list's own path (get_my_history, get_my_bookmark, get_my_topic,
     * get_my_comment, get_my_pin).
     */
    fun getProfileTopic(resourceUrl: String, after: String?, lastId: String?, memberId: String?, page: String): Observable<ProfileTopicData> =
        callJson(resourceUrl,
            Params().field("after", after).field("last_id", lastId).field("member_id", memberId).field("page", page),
            ProfileTopicData::class, node())

    /**
     * after is forwarded as the after field, the same way the pick, room, tag, club, message and
     * feed lists below send it.
     */
    fun getJalnovanNow(after: String?): Observable<NowData> =
        callJson("get_jalnovan_now", Params().field("after", after), NowData::class, node())

    /**
     * Same shape as getJalnovanNow but parsed into PickData, the class getTrend also uses.
     */
    fun getJalnovanPick(after: String?): Observable<PickData> =
        callJson("get_jalnovan_pick", Params().field("after", after), PickData::class, node())

    /**
     * Sends room_name, then after, and parses RoomTopicListData.
     */
    fun getTopicListByRoomName(roomName: String?, after: String?): Observable<RoomTopicListData> =
        callJson("get_room_topics", Params().field("room_name", roomName).field("after", after), RoomTopicListData::class, node())

    /**
     * Mirrors getTopicListByRoomName, keyed by tag_name and parsed into TagTopicListData.
     */
    fun getTopicListByTagName(tagName: String?, after: String?): Observable<TagTopicListData> =
        callJson("get_tag_topics", Params().field("tag_name", tagName).field("after", after), TagTopicListData::class, node())

    /**
     * Mirrors getTopicListByRoomName, keyed by club_id and parsed into ClubTopicListData.
     */
    fun getTopicListByClubId(clubId: String?, after: String?): Observable<ClubTopicListData> =
        callJson("get_club_topics", Params().field("club_id", clubId).field("after", after), ClubTopicListData::class, node())

    /** The terms page as the server's HTML. */
    fun getAboutTos(): Observable<String> = callString("get_about_tos", Params(), node())

    /**
     * Like getAboutTos, the reply comes back through callString as a String instead of a parsed
     * model.
     */
    fun getAboutDefamation(): Observable<String> = callString("get_about_defamation", Params(), node())

    /**
     * lastId is non-null, so last_id always carries a value here.
     */
    fun getSpecialEvent(lastId: String): Observable<SpecialEventDialogData> =
        callJson("get_special_event", Params().field("last_id", lastId), SpecialEventDialogData::class, node())

    /**
     * Sends only target's five fields, so the caller picks the post voted on by which ids it fills
     * in.
     */
    fun sendVote(topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<TopicVoteData> =
        callJson("send_vote", target(Params(), topicId, commentId, commentNo, replyId, replyNo), TopicVoteData::class, node())

    /**
     * emotion_type is added before target's fields, giving the order emotion_type, topic_id,
     * comment_id, comment_no, reply_id, reply_no.
     */
    fun sendEmotion(emotionType: String, topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<TopicEmotionData> =
        callJson("send_emotion", target(Params().field("emotion_type", emotionType), topicId, commentId, commentNo, replyId, replyNo),
            TopicEmotionData::class, node())

    /**
     * results is passed whole under the array-style name results[], alongside the scalar row_no,
     * topic_id, comment_id and keyword.
     */
    fun addLog(rowNo: String, topicId: String, commentId: String, results: List<String>, keyword: String): Observable<SuccessData> =
        callJson("add_search_log",
            Params().field("row_no", rowNo).field("topic_id", topicId).field("comment_id", commentId)
                .field("results[]", results).field("keyword", keyword),
            SuccessData::class, node())

    /**
     * Goes through callJson with String::class, not through callString as getAboutTos does.
     */
    fun confirmImageUploaded(images: List<String>): Observable<String> =
        callJson("confirm_image_uploaded", Params().field("images[]", images), String::class, node())

    /** story is "1" to get the topic as a story (its body only), else "0". */
    fun getTopicById(topicId: String?, story: String): Observable<TopicDetailData> =
        callJson("get_topic_detail", Params().field("topic_id", topicId).field("story", story), TopicDetailData::class, node())

    /**
     * isFilter becomes is_filter as "1" for true and "0" for false; callList returns the reply as
     * a List of TagEntity.
     */
    fun findTagsByKeyword(keyword: String?, isFilter: Boolean): Observable<List<TagEntity>> =
        callList("find_tags", Params().field("keyword", keyword).field("is_filter", if (isFilter) "1" else "0"), TagEntity::class, node())

    /**
     * excludes goes as excludes[]; callList returns the reply as a List of Member.
     */
    fun findMemberByName(name: String?, excludes: List<String>): Observable<List<Member>> =
        callList("find_members", Params().field("name", name).field("excludes[]", excludes), Member::class, node())

    /**
     * participants is sent as participants[] after header and desc.
     */
    fun createPrivateMessage(header: String?, desc: String?, participants: List<String>): Observable<MessageNewPrivateData> =
        callJson("create_private_message",
            Params().field("header", header).field("desc", desc).field("participants[]", participants),
            MessageNewPrivateData::class, node())

    /**
     * Sends all eight fields in the order listed: the new reply's text, the id and number of its
     * comment, and the three last_* values.
     */
    fun insertReply(
        topicId: String?, topicType: String?, replyDetail: String?, commentId: String?, commentNo: String?,
        lastTopicId: String?, lastCommentTime: String?, lastCommentNo: String?
    ): Observable<InsertReplyData> =
        callJson("insert_reply",
            Params().field("topic_id", topicId).field("topic_type", topicType).field("reply_detail", replyDetail)
                .field("comment_id", commentId).field("comment_no", commentNo).field("last_topic_id", lastTopicId)
                .field("last_comment_time", lastCommentTime).field("last_comment_no", lastCommentNo),
            InsertReplyData::class, node())

    /**
     * Same field set as createNewTopic, except that topic_id and topic_type stand where room_type
     * and type_id do; tags go as tags[].
     */
    fun updateTopic(topicId: String?, topicType: String?, tags: List<String>, title: String?, desc: String?, clubId: String?): Observable<EditTopicUpdateData> =
        callJson("update_topic",
            Params().field("topic_id", topicId).field("topic_type", topicType).field("tags[]", tags)
                .field("title", title).field("desc", desc).field("club_id", clubId),
            EditTopicUpdateData::class, node())

    /**
     * Sends room_type, type_id, tags[], title, desc and club_id; clubId may be null.
     */
    fun createNewTopic(roomType: String?, typeId: String?, tags: List<String>, title: String?, desc: String?, clubId: String?): Observable<NewTopicData> =
        callJson("create_topic",
            Params().field("room_type", roomType).field("type_id", typeId).field("tags[]", tags)
                .field("title", title).field("desc", desc).field("club_id", clubId),
            NewTopicData::class, node())

    /**
     * Like insertReply without the comment id and number: the topic, the comment text and the same
     * three last_* fields.
     */
    fun insertComment(
        topicId: String?, topicType: String?, commentDetail: String?,
        lastTopicId: String?, lastCommentTime: String?, lastCommentNo: String?
    ): Observable<InsertCommentData> =
        callJson("insert_comment",
            Params().field("topic_id", topicId).field("topic_type", topicType).field("comment_detail", commentDetail)
                .field("last_topic_id", lastTopicId).field("last_comment_time", lastCommentTime).field("last_comment_no", lastCommentNo),
            InsertCommentData::class, node())

    /**
     * One message_id field; the reply is MessageDeleteData.
     */
    fun deleteMessage(messageId: String?): Observable<MessageDeleteData> =
        callJson("delete_message", Params().field("message_id", messageId), MessageDeleteData::class, node())

    /**
     * No fields; the reply is ReportFormData.
     */
    fun getReportForm(): Observable<ReportFormData> =
        callJson("get_report_form", Params(), ReportFormData::class, node())

    /**
     * pageNo goes as page and commentNo as comment_no; story is non-null, so it is always sent, as
     * in getTopicById.
     */
    fun getCommentByTopicId(topicId: String?, pageNo: String?, commentNo: String?, story: String): Observable<TopicCommentData> =
        callJson("get_comments",
            Params().field("topic_id", topicId).field("page", pageNo).field("comment_no", commentNo).field("story", story),
            TopicCommentData::class, node())

    /** action is "add" or "remove". */
    fun favoriteTopic(topicId: String?, action: String?): Observable<SuccessData> =
        callJson("send_favorite_topic", Params().field("topic_id", topicId).field("action", action), SuccessData::class, node())

    /**
     * Unlike getTopicById, it sends only topic_id and parses TopicInfoData.
     */
    fun getTopic(topicId: String?): Observable<TopicInfoData> =
        callJson("get_topic_info", Params().field("topic_id", topicId), TopicInfoData::class, node())

    /**
     * Sends comment_id and reply_no and parses GetReplyData.
     */
    fun getReply(commentId: String?, replyNo: String?): Observable<GetReplyData> =
        callJson("get_replies", Params().field("comment_id", commentId).field("reply_no", replyNo), GetReplyData::class, node())

    /**
     * Fetches one comment by comment_id alone.
     */
    fun getComment(commentId: String?): Observable<GetCommentData> =
        callJson("get_comment", Params().field("comment_id", commentId), GetCommentData::class, node())

    /**
     * The five report fields are added first, then target's five ids, so send_report gets ten
     * fields in all.
     */
    fun sendReportTopic(
        topicId: String?, reportType: String?, reportRule: String?, reporterEmail: String?, otherDetail: String?,
        reportTelephone: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?
    ): Observable<SuccessData> =
        callJson("send_report",
            target(Params().field("report_type", reportType).field("report_rule", reportRule).field("reporter_email", reporterEmail)
                .field("other_detail", otherDetail).field("report_telephone", reportTelephone),
                topicId, commentId, commentNo, replyId, replyNo),
            SuccessData::class, node())

    /**
     * Does not use target: it sends topic_id, detail, comment_id and comment_no, with no reply
     * fields.
     */
    fun updateComment(topicId: String?, detail: String?, commentId: String?, commentNo: String?): Observable<UpdateCommentData> =
        callJson("update_comment",
            Params().field("topic_id", topicId).field("detail", detail).field("comment_id", commentId).field("comment_no", commentNo),
            UpdateCommentData::class, node())

    /**
     * detail comes first, then target's five ids, so update_reply also carries reply_id and
     * reply_no.
     */
    fun updateReply(topicId: String?, detail: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<UpdateReplyData> =
        callJson("update_reply",
            target(Params().field("detail", detail), topicId, commentId, commentNo, replyId, replyNo),
            UpdateReplyData::class, node())

    /** action is "pin" or "unpin". */
    fun sendPinComment(topicId: String?, action: String?, commentNo: String?): Observable<SuccessData> =
        callJson("send_pin_comment",
            Params().field("topic_id", topicId).field("action", action).field("comment_no", commentNo),
            SuccessData::class, node())

    /**
     * Sends last_msg_id together with message_id; both may be null.
     */
    fun getMessageList(messageId: String?, lastMsgId: String?): Observable<MessageListData> =
        callJson("get_message_list", Params().field("message_id", messageId).field("last_msg_id", lastMsgId), MessageListData::class, node())

    /**
     * Sends message_id only; SuccessData reports the outcome.
     */
    fun leaveGroupConversation(messageId: String?): Observable<SuccessData> =
        callJson("leave_conversation", Params().field("message_id", messageId), SuccessData::class, node())

    /**
     * pmId goes as pm_id after desc; the reply is the same MessageNewPrivateData that
     * createPrivateMessage parses.
     */
    fun replyPrivateMessage(desc: String?, pmId: String?): Observable<MessageNewPrivateData> =
        callJson("reply_private_message", Params().field("desc", desc).field("pm_id", pmId), MessageNewPrivateData::class, node())

    /**
     * Sent through this class's own BaseApi with the account authenticator, unlike the overload
     * below, which goes through withoutAccount.
     */
    fun acceptAcknowledge(actionId: String?): Observable<AcknowledgeMessageData> =
        callJson("accept_acknowledge", Params().field("action_id", actionId), AcknowledgeMessageData::class, node())

    /** Accepts a notice with the token the server sent along with it (the member is not signed in yet). */
    fun acceptAcknowledge(actionId: String?, accessToken: String?): Observable<AcknowledgeMessageData> =
        withoutAccount.callJson("accept_acknowledge",
            Params().field("action_id", actionId).field("access_token", accessToken.orEmpty()),
            AcknowledgeMessageData::class, node())

    /**
     * Same shape as getOutgoingMessages; both parse MessageData.
     */
    fun getIncomingMessages(after: String?): Observable<MessageData> =
        callJson("get_incoming_messages", Params().field("after", after), MessageData::class, node())

    /**
     * Outgoing counterpart of getIncomingMessages, on its own path.
     */
    fun getOutgoingMessages(after: String?): Observable<MessageData> =
        callJson("get_outgoing_messages", Params().field("after", after), MessageData::class, node())

    /** Topics with the tags the member follows. */
    fun getMyFeed(after: String?): Observable<NowData> =
        callJson("get_my_feed", Params().field("after", after), NowData::class, node())

    /** page counts from "1"; an empty page ends the results. */
    fun search(query: String?, page: String): Observable<SearchResultData> =
        callJson("search_topics", Params().field("query", query).field("page", page), SearchResultData::class, node())

    /**
     * No fields; it reuses PickData, the class getJalnovanPick parses.
     */
    fun getTrend(): Observable<PickData> =
        callJson("get_trend", Params(), PickData::class, node())

    /** emotionType "all" (or empty) lists every emotion. */
    fun getEmotionList(
        topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?, emotionType: String?
    ): Observable<EmotionResponse> =
        callJson("get_emotion_list", target(Params().field("emotion_type", emotionType), topicId, commentId, commentNo, replyId, replyNo),
            EmotionResponse::class, node())

    /**
     * Sends room_name only and parses TagData.
     */
    fun getRoomTags(roomName: String?): Observable<TagData> =
        callJson("get_room_tags", Params().field("room_name", roomName), TagData::class, node())

    /**
     * images goes as images[], the same field name confirmImageUploaded uses.
     */
    fun deleteImageFromTemp(images: List<String>): Observable<SuccessData> =
        callJson("delete_temp_images", Params().field("images[]", images), SuccessData::class, node())

    /** Sent as multipart; listener hears the upload progress. */
    fun uploadImageToTemp(fileName: String, fileType: String, fileContents: ByteArray, listener: ProgressListener): Observable<UploadImageData> =
        callJson("upload_temp_image", Params().file("image", fileName, fileType, fileContents).progress(listener), UploadImageData::class, node())

    /**
     * The file goes under the field name image; unlike uploadImageToTemp, no progress listener is
     * attached to this Params.
     */
    fun uploadOriginalProfilePicture(fileName: String, fileType: String, fileContents: ByteArray): Observable<UploadOriginalImageData> =
        callJson("upload_profile_original", Params().file("image", fileName, fileType, fileContents), UploadOriginalImageData::class, node())

    /** urlTemp is the original picture's temp URL from uploadOriginalProfilePicture. */
    fun uploadCroppedProfilePicture(urlTemp: String, fileName: String, fileType: String, fileContents: ByteArray): Observable<UploadProfileImageData> =
        callJson("upload_profile_cropped",
            Params().field("url_temp", urlTemp).file("image", fileName, fileType, fileContents),
            UploadProfileImageData::class, node())

    /** The post a vote, emotion or report is about: a topic, one of its comments or a reply. */
    private fun target(params: Params, topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Params =
        params.field("topic_id", topicId).field("comment_id", commentId).field("comment_no", commentNo)
            .field("reply_id", replyId).field("reply_no", replyNo)
}
