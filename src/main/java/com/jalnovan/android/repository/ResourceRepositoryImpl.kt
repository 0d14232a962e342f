/*
 * Implements ApiRepository mostly by handing each call and its arguments straight to ResourceApi
 * and returning that API's Observable unchanged, with no caching, retry or threading added here.
 * Only two methods stay local: they write entities through the injected DAOs instead of the
 * network. Apart from those three constructor dependencies the class holds no state, so calls may
 * come in any order. The only argument conversion is the isStory flag, which becomes the string
 * "0" or "1" before it reaches the API.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.entity.RefreshEntity
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.AcknowledgeMessageData
import com.jalnovan.android.data.model.response.EditTopicUpdateData
import com.jalnovan.android.data.model.response.GetCommentData
import com.jalnovan.android.data.model.response.GetReplyData
import com.jalnovan.android.data.model.response.ImagePermissionData
import com.jalnovan.android.data.model.response.InsertCommentData
import com.jalnovan.android.data.model.response.InsertReplyData
import com.jalnovan.android.data.model.response.MessageDeleteData
import com.jalnovan.android.data.model.response.MessageListData
import com.jalnovan.android.data.model.response.MessageNewPrivateData
import com.jalnovan.android.data.model.response.NewTopicData
import com.jalnovan.android.data.model.response.ReportFormData
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.model.response.TopicCommentData
import com.jalnovan.android.data.model.response.TopicDetailData
import com.jalnovan.android.data.model.response.TopicInfoData
import com.jalnovan.android.data.model.response.UpdateCommentData
import com.jalnovan.android.data.model.response.UpdateReplyData
import com.jalnovan.android.data.model.response.UploadImageData
import com.jalnovan.android.data.model.response.UploadOriginalImageData
import com.jalnovan.android.data.model.response.UploadProfileImageData
import com.jalnovan.android.data.model.shared.Member
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.progress.ProgressListener
import com.jalnovan.android.data.source.room.MiscDao
import com.jalnovan.android.data.source.room.VisitedDao
import io.reactivex.Observable

/**
 * All three dependencies come in through the constructor and are never reassigned, so each
 * instance always talks to the same API and DAOs.
 */
class ResourceRepositoryImpl(
    private val resourceApi: ResourceApi,
    private val miscDao: MiscDao,
    private val visitedDao: VisitedDao
) : ApiRepository {

    /**
     * fromCallable delays the insert until subscription, so nothing is written if no one
     * subscribes, and each new subscription inserts the entity again; an exception from the DAO
     * reaches the subscriber as onError rather than being thrown here.
     */
    override fun insertVisitedTopic(topicId: String): Observable<Unit> = Observable.fromCallable {
        visitedDao.insert(VisitedEntity(topicId))
    }

    /**
     * Unlike insertVisitedTopic, this write runs at once on the calling thread and returns
     * nothing, so any DAO failure is thrown straight to the caller.
     */
    override fun addRefresh(
        pageName: String,
        isRefresh: Boolean,
    ) {
        miscDao.addRefresh(RefreshEntity(pageName, isRefresh))
    }

    /**
     * The return type is inferred from ResourceApi, so it follows whatever that method declares.
     */
    override fun confirmImageUploaded(images: List<String>) = resourceApi.confirmImageUploaded(images)

    override fun getTopicById(topicId: String?, isStory: Boolean): Observable<TopicDetailData> {
        // The flag becomes a string code, for example isStory = true sends "1" and isStory = false
        // sends "0"; a null topicId is forwarded as is.
        return resourceApi.getTopicById(topicId, if (!isStory) "0" else "1")
    }

    /**
     * isFilter is passed on as a Boolean, with no string conversion like the one isStory gets.
     */
    override fun findTagsByKeyword(keyword: String?, isFilter: Boolean): Observable<List<TagEntity>> {
        return resourceApi.findTagsByKeyword(keyword, isFilter)
    }

    override fun findMemberByName(
        name: String?,
        excludes: List<String>
    ): Observable<List<Member>> =
        resourceApi.findMemberByName(name, excludes)

    override fun createPrivateMessage(
        header: String?,
        desc: String?,
        participants: List<String>
    ): Observable<MessageNewPrivateData> =
        resourceApi.createPrivateMessage(header, desc, participants)

    /**
     * All eight values keep their order, including the last* fields taken from the caller's
     * current view of the topic; nulls are not checked here.
     */
    override fun insertReply(
        topicId: String?,
        topicType: String?,
        replyDetail: String?,
        commentId: String?,
        commentNo: String?,
        lastTopicId: String?,
        lastCommentTime: String?,
        lastCommentNo: String?
    ): Observable<InsertReplyData> =
        resourceApi.insertReply(topicId, topicType, replyDetail, commentId, commentNo, lastTopicId, lastCommentTime, lastCommentNo)

    override fun updateTopic(
        topicId: String?,
        topicType: String?,
        tags: List<String>,
        title: String?,
        desc: String?,
        clubId: String?
    ): Observable<EditTopicUpdateData> =
        resourceApi.updateTopic(topicId, topicType, tags, title, desc, clubId)

    /**
     * roomType is handed over first and typeId second, the reverse of this method's own parameter
     * order, so the API receives them in its own positions; swapping either list would mix the two
     * values up.
     */
    override fun createNewTopic(
        typeId: String?,
        roomType: String?,
        tags: List<String>,
        title: String?,
        desc: String?,
        clubId: String?
    ): Observable<NewTopicData> =
        resourceApi.createNewTopic(roomType, typeId, tags, title, desc, clubId)

    /**
     * The six arguments are forwarded in the order they arrive, with no validation of
     * commentDetail.
     */
    override fun insertComment(
        topicId: String?,
        topicType: String?,
        commentDetail: String?,
        lastTopicId: String?,
        lastCommentTime: String?,
        lastCommentNo: String?
    ): Observable<InsertCommentData> =
        resourceApi.insertComment(topicId, topicType, commentDetail, lastTopicId, lastCommentTime, lastCommentNo)

    override fun deleteMessage(messageId: String?): Observable<MessageDeleteData> {
        return resourceApi.deleteMessage(messageId)
    }

    override fun getImagePermission(): Observable<ImagePermissionData> = resourceApi.getImagePermission()

    override fun getReportForm(): Observable<ReportFormData> = resourceApi.getReportForm()

    /**
     * Uses the same mapping as getTopicById, so getCommentByTopicId(id, "2", null, true) sends "1"
     * as the last argument.
     */
    override fun getCommentByTopicId(
        topicId: String?,
        pageNo: String?,
        commentNo: String?,
        isStory: Boolean
    ): Observable<TopicCommentData> = resourceApi.getCommentByTopicId(topicId, pageNo, commentNo, if (!isStory) "0" else "1")

    override fun favoriteTopic(
        topicId: String?,
        action: String?
    ): Observable<SuccessData> = resourceApi.favoriteTopic(topicId, action)

    override fun getTopic(topicId: String?): Observable<TopicInfoData> = resourceApi.getTopic(topicId)

    override fun getReply(
        commentId: String?,
        replyNo: String?
    ): Observable<GetReplyData> = resourceApi.getReply(commentId, replyNo)

    /**
     * Ten nullable fields are passed along in their declared order; the comment and reply ids only
     * identify the target and are not checked for consistency here.
     */
    override fun sendReportTopic(
        topicId: String?,
        reportType: String?,
        reportRule: String?,
        reporterEmail: String?,
        otherDetail: String?,
        reportTelephone: String?,
        commentId: String?,
        commentNo: String?,
        replyId: String?,
        replyNo: String?
    ): Observable<SuccessData> =
        resourceApi.sendReportTopic(topicId, reportType, reportRule, reporterEmail, otherDetail, reportTelephone, commentId, commentNo, replyId, replyNo)

    override fun updateComment(
        topicId: String?,
        detail: String?,
        commentId: String?,
        commentNo: String?
    ): Observable<UpdateCommentData> =
        resourceApi.updateComment(topicId, detail, commentId, commentNo)

    /**
     * Shares its first four arguments with updateComment and adds the reply identifiers after
     * them.
     */
    override fun updateReply(
        topicId: String?,
        detail: String?,
        commentId: String?,
        commentNo: String?,
        replyId: String?,
        replyNo: String?
    ): Observable<UpdateReplyData> =
        resourceApi.updateReply(topicId, detail, commentId, commentNo, replyId, replyNo)

    override fun sendPinComment(
        topicId: String?,
        action: String?,
        commentNo: String?
    ): Observable<SuccessData> =
        resourceApi.sendPinComment(topicId, action, commentNo)

    /**
     * lastMsgId is forwarded untouched, so paging depends entirely on what the caller supplies.
     */
    override fun getMessageList(
        messageId: String?,
        lastMsgId: String?
    ): Observable<MessageListData> =
        resourceApi.getMessageList(messageId, lastMsgId)

    override fun leaveGroupConversation(messageId: String?): Observable<SuccessData> =
        resourceApi.leaveGroupConversation(messageId)

    override fun replyPrivateMessage(
        desc: String?,
        pmId: String?
    ): Observable<MessageNewPrivateData> =
        resourceApi.replyPrivateMessage(desc, pmId)

    override fun acceptAcknowledge(actionId: String?): Observable<AcknowledgeMessageData> =
        resourceApi.acceptAcknowledge(actionId)

    /**
     * The list is forwarded as given, so an empty list still results in an API call.
     */
    override fun deleteImageFromTemp(images: List<String>): Observable<SuccessData> =
        resourceApi.deleteImageFromTemp(images)

    /**
     * The listener goes to the API unchanged, so progress reporting depends on how ResourceApi
     * uses it.
     */
    override fun uploadImageToTemp(
        fileName: String,
        fileType: String,
        fileContents: ByteArray,
        listener: ProgressListener
    ): Observable<UploadImageData> =
        resourceApi.uploadImageToTemp(fileName, fileType, fileContents, listener)

    override fun uploadOriginalProfilePicture(
        fileName: String,
        fileType: String,
        fileContents: ByteArray
    ): Observable<UploadOriginalImageData> =
        resourceApi.uploadOriginalProfilePicture(fileName, fileType, fileContents)

    /**
     * urlTemp comes first, ahead of the file fields, matching the API method's order.
     */
    override fun uploadCroppedProfilePicture(
        urlTemp: String,
        fileName: String,
        fileType: String,
        fileContents: ByteArray
    ): Observable<UploadProfileImageData> =
        resourceApi.uploadCroppedProfilePicture(urlTemp, fileName, fileType, fileContents)

    /**
     * As with the other lookups, a null commentId is not rejected here.
     */
    override fun getComment(commentId: String?): Observable<GetCommentData> =
        resourceApi.getComment(commentId)
}
