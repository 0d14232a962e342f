/*
 * Declares the data operations for topics, comments, replies, private messages, tags, members,
 * reports and image uploads. Every method except addRefresh returns an RxJava Observable typed
 * with a response model, so results and errors reach callers through subscription rather than
 * through return values. Topics, comments and replies are addressed by String identifiers and
 * numbers, most of them nullable, so implementations must accept null for those arguments. The
 * interface itself declares no shared state and no required call order.
 */
package com.jalnovan.android.manager.repository

import com.jalnovan.android.data.model.entity.TagEntity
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
import com.jalnovan.android.data.source.api.progress.ProgressListener
import io.reactivex.Observable

interface ResourceRepository {

    /**
     * This is the only member that returns nothing, so callers get no completion or error signal
     * from it.
     */
    fun addRefresh(pageName: String, isRefresh: Boolean)

    fun deleteImageFromTemp(images: List<String>): Observable<SuccessData>

    /**
     * Besides the raw bytes it takes a ProgressListener, and it is the only method here that
     * accepts one.
     */
    fun uploadImageToTemp(
        fileName: String,
        fileType: String,
        fileContents: ByteArray,
        listener: ProgressListener
    ): Observable<UploadImageData>
    /**
     * keyword may be null, and each emission carries a whole List of TagEntity rather than single
     * tags.
     */
    fun findTagsByKeyword(keyword: String?, isFilter: Boolean): Observable<List<TagEntity>>
    /**
     * excludes is non-null, so callers pass an empty list rather than null when nothing is to be
     * excluded.
     */
    fun findMemberByName(
        name: String?,
        excludes: List<String>
    ): Observable<List<Member>>

    fun insertVisitedTopic(topicId: String): Observable<Unit>

    /**
     * Every argument is nullable, and the last three parameters are the same trio that
     * insertComment takes.
     */
    fun insertReply(
        topicId: String?,
        topicType: String?,
        replyDetail: String?,
        commentId: String?,
        commentNo: String?,
        lastTopicId: String?,
        lastCommentTime: String?,
        lastCommentNo: String?
    ): Observable<InsertReplyData>

    fun insertComment(
        topicId: String?,
        topicType: String?,
        commentDetail: String?,
        lastTopicId: String?,
        lastCommentTime: String?,
        lastCommentNo: String?
    ): Observable<InsertCommentData>


    /**
     * Unlike uploadOriginalProfilePicture it also requires urlTemp and returns a different
     * response type, so the two calls are not interchangeable.
     */
    fun uploadCroppedProfilePicture(
        urlTemp: String,
        fileName: String,
        fileType: String,
        fileContents: ByteArray
    ): Observable<UploadProfileImageData>

    fun uploadOriginalProfilePicture(
        fileName: String,
        fileType: String,
        fileContents: ByteArray
    ): Observable<UploadOriginalImageData>

    fun getComment(commentId: String?): Observable<GetCommentData>

    /**
     * pageNo and commentNo are passed as Strings, and isStory is the only argument that cannot be
     * null.
     */
    fun getCommentByTopicId(
        topicId: String?,
        pageNo: String?,
        commentNo: String?,
        isStory: Boolean
    ): Observable<TopicCommentData>

    fun getMessageList(messageId: String?, lastMsgId: String?): Observable<MessageListData>

    fun getReportForm(): Observable<ReportFormData>

    /**
     * All ten parameters are nullable, so the signature lets a caller leave any of them unset,
     * such as the comment or reply fields.
     */
    fun sendReportTopic(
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
    ): Observable<SuccessData>

    fun updateComment(
        topicId: String?, detail: String?, commentId: String?, commentNo: String?
    ): Observable<UpdateCommentData>

    /**
     * A reply is addressed by its comment's commentId and commentNo together with its own replyId
     * and replyNo, so all four are passed in one call.
     */
    fun updateReply(
        topicId: String?, detail: String?, commentId: String?,
        commentNo: String?, replyId: String?, replyNo: String?
    ): Observable<UpdateReplyData>

    /**
     * tags is a non-null list while the other fields are nullable; createNewTopic takes the same
     * tags, title, desc and clubId shape.
     */
    fun updateTopic(
        topicId: String?,
        topicType: String?,
        tags: List<String>,
        title: String?,
        desc: String?,
        clubId: String?
    ): Observable<EditTopicUpdateData>

    fun getReply(commentId: String?, replyNo: String?): Observable<GetReplyData>

    fun getTopic(topicId: String?): Observable<TopicInfoData>

    fun getTopicById(topicId: String?, isStory: Boolean): Observable<TopicDetailData>

    /**
     * Unlike the other image calls, this one emits a plain String rather than a response model.
     */
    fun confirmImageUploaded(images: List<String>): Observable<String>


    fun acceptAcknowledge(actionId: String?): Observable<AcknowledgeMessageData>

    fun leaveGroupConversation(messageId: String?): Observable<SuccessData>

    fun getImagePermission(): Observable<ImagePermissionData>

    /**
     * The return type itself is nullable, so callers must check for null before subscribing; no
     * other method here declares that.
     */
    fun favoriteTopic(topicId: String?, action: String?): Observable<SuccessData>?

    fun deleteMessage(messageId: String?): Observable<MessageDeleteData>

    fun sendPinComment(
        topicId: String?,
        action: String?,
        commentNo: String?
    ): Observable<SuccessData>

    /**
     * participants is a non-null list, while header and desc may be null.
     */
    fun createPrivateMessage(
        header: String?,
        desc: String?,
        participants: List<String>
    ): Observable<MessageNewPrivateData>

    fun replyPrivateMessage(desc: String?, pmId: String?): Observable<MessageNewPrivateData>

    fun createNewTopic(
        typeId: String?,
        roomType: String?,
        tags: List<String>,
        title: String?,
        desc: String?,
        clubId: String?
    ): Observable<NewTopicData>
}
