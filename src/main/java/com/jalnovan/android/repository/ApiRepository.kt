package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.AcknowledgeMessageData2
import com.jalnovan.android.data.model.response.CacheData2
import com.jalnovan.android.data.model.response.ClubData
import com.jalnovan.android.data.model.response.ClubData2
import com.jalnovan.android.data.model.response.ClubTopicListData
import com.jalnovan.android.data.model.response.EditTopicUpdateData
import com.jalnovan.android.data.model.response.GetCommentData
import com.jalnovan.android.data.model.response.GetReplyData2
import com.jalnovan.android.data.model.response.InsertCommentData
import com.jalnovan.android.data.model.response.MemberIdData3
import com.jalnovan.android.data.model.response.TopicDetailData
import com.jalnovan.android.manager.repository.ResourceRepository
import io.reactivex.Observable

/**
 * The resource repository as the presenters and screens inject it. It is the same role as
 * [ResourceRepository]; the members below are the names and forms those callers use, each one
 * call of [ResourceRepository] with the result in the form the caller reads.
 */
interface ApiRepository : ResourceRepository {

    /** Confirms the uploaded temp images; emits the string the image picker hands back. */
    fun getTagDirectories(images: List<String>): Observable<String> = confirmImageUploaded(images)

    /** Creates a topic; emits its id. */
    fun sendReportTopic(
        title: String?,
        desc: String?,
        tags: List<String>,
        roomType: String?,
        clubId: String?,
        typeId: String?
    ): Observable<EditTopicUpdateData> =
        createNewTopic(typeId, roomType, tags, title, desc, clubId).map { EditTopicUpdateData(it.topicId) }

    /** Saves the changes to a topic; the message is the topic's id. */
    fun insertReply(
        title: String?,
        topicId: String?,
        tags: List<String>,
        desc: String?,
        clubId: String?,
        topicType: String?
    ): Observable<GetCommentData> =
        updateTopic(topicId, topicType, tags, title, desc, clubId).map { GetCommentData(it.topicId) }

    /** Marks the profile list [pageName] (e.g. "get_my_topic") for a reload. */
    fun leaveGroupConversation(pageName: String, isRefresh: Boolean) = addRefresh(pageName, isRefresh)

    /** The topic's detail. */
    fun getAboutTos(topicId: String?, isStory: Boolean): Observable<TopicDetailData> = getTopicById(topicId, isStory)

    /** Records the topic as visited. */
    fun getRefresh(topicId: String): Observable<Unit> = insertVisitedTopic(topicId)

    /** A page of the topic's comments. */
    fun addRefresh(topicId: String?, pageNo: String?, commentNo: String?, isStory: Boolean): Observable<AcknowledgeMessageData2> =
        getCommentByTopicId(topicId, pageNo, commentNo, isStory).map {
            AcknowledgeMessageData2(it.comments, it.paging, it.first, it.last, it.prev, it.next, it.hasAcknowledge)
        }

    /** Leaves the conversation. */
    fun getProfile(messageId: String?): Observable<GetReplyData2> =
        leaveGroupConversation(messageId).map { GetReplyData2(it.result) }

    /** Posts a comment with the member's last comment; emits the new comment's number, token and time. */
    fun createNewTopic(
        topicId: String?,
        topicType: String?,
        commentDetail: String?,
        lastTopicId: String?,
        lastCommentTime: String?,
        lastCommentNo: String?
    ): Observable<ClubData2> =
        insertComment(topicId, topicType, commentDetail, lastTopicId, lastCommentTime, lastCommentNo).map {
            ClubData2(it.topicId, it.commentNo, it.commentToken, it.commentTime)
        }

    /** Posts a reply to a comment; emits the topic and the comment replied to. */
    fun updateComment(
        topicId: String?,
        topicType: String?,
        replyDetail: String?,
        commentId: String?,
        commentNo: String?,
        lastTopicId: String?,
        lastCommentTime: String?,
        lastCommentNo: String?
    ): Observable<InsertCommentData> =
        insertReply(topicId, topicType, replyDetail, commentId, commentNo, lastTopicId, lastCommentTime, lastCommentNo).map {
            InsertCommentData(topicId, commentNo, null, null)
        }

    /** A page of the topic's comments ("1" as the last value: the story part only). */
    fun getTopicListByClubId(topicId: String?, pageNo: String?, commentNo: String?, story: String?): Observable<CacheData2> =
        getCommentByTopicId(topicId, pageNo, commentNo, story == "1").map {
            CacheData2(it.comments, it.paging?.page ?: 0)
        }

    /** Saves an edited comment, or an edited reply when [replyId] is given; emits the server's message. */
    fun sendReportTopic(
        topicId: String?,
        detail: String?,
        commentId: String?,
        commentNo: String?,
        replyId: String?,
        replyNo: String?
    ): Observable<ClubTopicListData> =
        if (replyId.isNullOrEmpty()) {
            updateComment(topicId, detail, commentId, commentNo).map { savedEdit(it.message) }
        } else {
            updateReply(topicId, detail, commentId, commentNo, replyId, replyNo).map { savedEdit(it.message) }
        }

    private fun savedEdit(message: String?) = ClubTopicListData(null, null, null, isSuccess = true, message = message)

    /** Deletes a comment or a reply of a topic. */
    fun deleteMessage(topicId: String?, commentId: String?): Observable<MemberIdData3> =
        deleteMessage(commentId).map { MemberIdData3(commentId, null) }

    /** Whether the member may post pictures. */
    fun getClubs(): Observable<ClubData> = getImagePermission().map { ClubData(it.isAllowed) }
}
