/*
 * Maps one topic-page reply through Gson onto nested data classes: the topic's own fields, its
 * comments as Comment, related and commerce topics as RelatedTopic, review data as RatingStatistic
 * with MyReview, and ad sizes as AdsInfo. Each Comment holds a list of Reply. Gson picks each
 * field by its @SerializedName key, so Kotlin names can differ from the JSON, as deIndexText reads
 * deindex_text. Each class pairs its properties with one-letter getters that return them unchanged
 * in declaration order. No method here computes or checks a value, so null handling falls to
 * whoever reads the fields.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.shared.Author
import com.jalnovan.android.data.model.shared.Description
import com.jalnovan.android.data.model.shared.TopicStatus

/**
 * A topic page: the topic itself (title, author, body, tags, counts, review), its top and
 * selected comments, related and commerce topics, and the ads placed in it ("C6" above the topic,
 * "C7" under it, "C8" between comments).
 */
data class TopicDetailData(
    @SerializedName("cache_data") val cacheData: String?,
    @SerializedName("topic_id") val topicId: String?,
    @SerializedName("topic_type") val topicType: Int,
    @SerializedName("status") val status: TopicStatus?,
    @SerializedName("title") val title: String?,
    @SerializedName("deindex_text") val deIndexText: String?,
    @SerializedName("last_reply_time") val lastReplyTime: String?,
    @SerializedName("club_title") val clubTitle: String?,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("tag_list") val tagList: List<String>?,
    @SerializedName("error_code") val errorCode: String?,
    @SerializedName("descriptions") val descriptions: List<Description?>?,
    @SerializedName("rating_statistic") val ratingStatistic: RatingStatistic?,
    @SerializedName("review_type") val reviewType: ReviewType?,
    @SerializedName("author") val author: Author?,
    @SerializedName("user_picture") val userPicture: String?,
    @SerializedName("modified_time") val modifiedTime: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("starter_user_id") val starterUserId: String?,
    @SerializedName("member_topic_type") val memberTopicType: Int,
    @SerializedName("admin_notice") val adminNotice: String?,
    @SerializedName("top_comments") val topComments: List<Comment>?,
    @SerializedName("selected_comment") val selectedComment: Comment?,
    @SerializedName("commerce_topics") val commerceTopics: List<RelatedTopic>?,
    @SerializedName("comment_count") val commentCount: Int,
    @SerializedName("close_reason") val closeReason: String?,
    @SerializedName("close_time") val closeTime: String?,
    @SerializedName("related_topics") val relatedTopics: List<RelatedTopic>?,
    @SerializedName("ads_urls") val adsUrls: Map<String, String>?,
    @SerializedName("ads") val ads: Map<String, AdsInfo>?,
    @SerializedName("smile_count") val smileCount: Int,
    @SerializedName("laugh_count") val laughCount: Int,
    @SerializedName("emotions") val emotions: List<String>?,
    @SerializedName("sad_count") val sadCount: Int,
    @SerializedName("view_count") val viewCount: Int,
    @SerializedName("comments_count") val commentsCount: Int,
    @SerializedName("is_owner") val isOwner: Boolean,
    @SerializedName("emotion_counts") val emotionCounts: Map<String, Int>?,
    @SerializedName("vote_count") val voteCount: Int,
    @SerializedName("voted") val voted: Boolean,
    @SerializedName("is_favorite") val isFavorite: Boolean
) {
    // Getters follow field order: a() is cacheData through z() closeReason, then capitals continue
    // from A() closeTime to O() isFavorite. That gives 26 + 15 = 41 getters for 41 fields, and
    // Kotlin treats a() and A() as different methods.
    fun a(): String? = cacheData
    fun b(): String? = topicId
    // topicType and memberTopicType are separate Ints read from topic_type and member_topic_type,
    // and neither is derived from the other here.
    fun c(): Int = topicType
    fun d(): TopicStatus? = status
    fun e(): String? = title
    fun f(): String? = deIndexText
    fun g(): String? = lastReplyTime
    fun h(): String? = clubTitle
    // i() reads the tags key and j() reads tag_list. The two nullable string lists are kept side
    // by side and never merged.
    fun i(): List<String>? = tags
    fun j(): List<String>? = tagList
    fun k(): String? = errorCode
    // Both the list and each element are nullable, so a reader must handle a null list and skip
    // null entries. Comment and Reply hold descriptions the same way.
    fun l(): List<Description?>? = descriptions
    fun m(): RatingStatistic? = ratingStatistic
    fun n(): ReviewType? = reviewType
    fun o(): Author? = author
    fun p(): String? = userPicture
    fun q(): String? = modifiedTime
    fun r(): String? = thumbnail
    fun s(): String? = starterUserId
    fun t(): Int = memberTopicType
    fun u(): String? = adminNotice
    // v() gives a list of top comments, while w() gives at most one selected comment. Both use
    // Comment, so each can carry its own replies.
    fun v(): List<Comment>? = topComments
    fun w(): Comment? = selectedComment
    // x() and B() both return RelatedTopic lists, from commerce_topics and related_topics, so one
    // item type serves both lists.
    fun x(): List<RelatedTopic>? = commerceTopics
    // y() reads comment_count and J() reads comments_count. These are two keys one letter apart
    // held in two fields, so calling the wrong getter returns the other key's number.
    fun y(): Int = commentCount
    fun z(): String? = closeReason
    fun A(): String? = closeTime
    fun B(): List<RelatedTopic>? = relatedTopics
    // C() maps each ad placement key to a plain string, and D() maps keys to AdsInfo with a size.
    // A missing map or key yields null, so check each placement lookup for null.
    fun C(): Map<String, String>? = adsUrls
    fun D(): Map<String, AdsInfo>? = ads
    // Smile, laugh and sad counts each have a fixed Int field, while L() holds counts in a map
    // keyed by name. They come from different keys and nothing here keeps them in step.
    fun E(): Int = smileCount
    fun F(): Int = laughCount
    fun G(): List<String>? = emotions
    fun H(): Int = sadCount
    fun I(): Int = viewCount
    fun J(): Int = commentsCount
    fun K(): Boolean = isOwner
    fun L(): Map<String, Int>? = emotionCounts
    fun M(): Int = voteCount
    fun N(): Boolean = voted
    fun O(): Boolean = isFavorite

    // Gson matches the JSON string to each constant's @SerializedName, so "review_br" becomes
    // REVIEW_BR. A string matching neither constant leaves reviewType null, which its nullable
    // type allows.
    enum class ReviewType {
        @SerializedName("review")
        REVIEW,
        @SerializedName("review_br")
        REVIEW_BR
    }

    // Comment and Reply both use this through their nullable ownerType. The strings owner_comment,
    // owner_reply and member map to these constants the same way as ReviewType.
    enum class OwnerType {
        @SerializedName("owner_comment")
        OWNER_COMMENT,
        @SerializedName("owner_reply")
        OWNER_REPLY,
        @SerializedName("member")
        MEMBER
    }

    /** An ad's file or URL and its size. */
    data class AdsInfo(
        @SerializedName("url") val url: String?,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int
    ) {
        /**
         * a() is url, b() width and c() height. width and height are non-null Ints, while the URL
         * may be null.
         */
        fun a(): String? = url
        fun b(): Int = width
        fun c(): Int = height
    }

    /** The review part of a review topic: its score, the member's own score and review. */
    data class RatingStatistic(
        @SerializedName("new_style") val isNewStyle: Boolean,
        @SerializedName("total_count") val totalCount: Int,
        @SerializedName("my_rating") val myRating: String?,
        @SerializedName("my_review_id") val myReviewId: String?,
        @SerializedName("review_stat") val reviewStat: Map<String, Int>?,
        @SerializedName("editable") val isEditable: Boolean,
        @SerializedName("my_review") val myReview: MyReview?
    ) {
        /**
         * Getters a() to g() follow field order. reviewStat maps string keys to Int counts, and
         * myRating is kept as text, not a number.
         */
        fun a(): Boolean = isNewStyle
        fun b(): Int = totalCount
        fun c(): String? = myRating
        fun d(): String? = myReviewId
        fun e(): Map<String, Int>? = reviewStat
        fun f(): Boolean = isEditable
        fun g(): MyReview? = myReview
    }

    // Holds three nullable texts, which a() to c() read in field order.
    data class MyReview(
        @SerializedName("rating_text") val ratingText: String?,
        @SerializedName("header") val header: String?,
        @SerializedName("description") val description: String?
    ) {
        fun a(): String? = ratingText
        fun b(): String? = header
        fun c(): String? = description
    }

    /** A comment with its replies. `hasParent` is set on a comment that quotes another. */
    data class Comment(
        @SerializedName("rid") val rid: String?,
        @SerializedName("comment_no") val commentNo: String?,
        @SerializedName("time") val time: String?,
        @SerializedName("has_parent") val hasParent: Boolean,
        @SerializedName("descriptions") val descriptions: List<Description?>?,
        @SerializedName("author") val author: Author?,
        @SerializedName("status") val status: TopicStatus?,
        @SerializedName("user_picture") val userPicture: String?,
        @SerializedName("owner_type") val ownerType: OwnerType?,
        @SerializedName("modified_time") val modifiedTime: String?,
        @SerializedName("topic_type") val topicType: Int,
        @SerializedName("replies") val replies: List<Reply>?,
        @SerializedName("smile_count") val smileCount: Int,
        @SerializedName("laugh_count") val laughCount: Int,
        @SerializedName("emotions") val emotions: List<String>?,
        @SerializedName("sad_count") val sadCount: Int,
        @SerializedName("view_count") val viewCount: Int,
        @SerializedName("comment_count") val commentCount: Int,
        @SerializedName("starter_user_id") val starterUserId: String?,
        @SerializedName("emotion_counts") val emotionCounts: Map<String, Int>?,
        @SerializedName("vote_count") val voteCount: Int,
        @SerializedName("voted") val voted: Boolean
    ) {
        /**
         * Twenty-two getters, a() to v(), cover one field each in order. Their letters do not line
         * up with Reply's: Comment's l() is replies, while Reply's l() is smileCount.
         */
        fun a(): String? = rid
        fun b(): String? = commentNo
        fun c(): String? = time
        fun d(): Boolean = hasParent
        fun e(): List<Description?>? = descriptions
        fun f(): Author? = author
        fun g(): TopicStatus? = status
        fun h(): String? = userPicture
        /**
         * Here i() is ownerType and j() is modifiedTime. Reply swaps these two, so code handling
         * both types must not assume one letter means the same field.
         */
        fun i(): OwnerType? = ownerType
        fun j(): String? = modifiedTime
        fun k(): Int = topicType
        /**
         * Only Comment carries replies, and Reply has no such field, so the tree stops one level
         * below a comment.
         */
        fun l(): List<Reply>? = replies
        fun m(): Int = smileCount
        fun n(): Int = laughCount
        fun o(): List<String>? = emotions
        fun p(): Int = sadCount
        fun q(): Int = viewCount
        fun r(): Int = commentCount
        fun s(): String? = starterUserId
        fun t(): Map<String, Int>? = emotionCounts
        fun u(): Int = voteCount
        fun v(): Boolean = voted
    }

    // A reply has twenty fields, read by a() to t(). Compared with Comment, it uses replyNo
    // instead of commentNo and has no replies or starterUserId.
    data class Reply(
        @SerializedName("rid") val rid: String?,
        @SerializedName("reply_no") val replyNo: String?,
        @SerializedName("time") val time: String?,
        @SerializedName("has_parent") val hasParent: Boolean,
        @SerializedName("descriptions") val descriptions: List<Description?>?,
        @SerializedName("author") val author: Author?,
        @SerializedName("status") val status: TopicStatus?,
        @SerializedName("user_picture") val userPicture: String?,
        @SerializedName("modified_time") val modifiedTime: String?,
        @SerializedName("owner_type") val ownerType: OwnerType?,
        @SerializedName("topic_type") val topicType: Int,
        @SerializedName("smile_count") val smileCount: Int,
        @SerializedName("laugh_count") val laughCount: Int,
        @SerializedName("emotions") val emotions: List<String>?,
        @SerializedName("sad_count") val sadCount: Int,
        @SerializedName("view_count") val viewCount: Int,
        @SerializedName("comment_count") val commentCount: Int,
        @SerializedName("emotion_counts") val emotionCounts: Map<String, Int>?,
        @SerializedName("vote_count") val voteCount: Int,
        @SerializedName("voted") val voted: Boolean
    ) {
        fun a(): String? = rid
        fun b(): String? = replyNo
        fun c(): String? = time
        fun d(): Boolean = hasParent
        fun e(): List<Description?>? = descriptions
        fun f(): Author? = author
        fun g(): TopicStatus? = status
        fun h(): String? = userPicture
        /**
         * i() is modifiedTime and j() is ownerType, the reverse of Comment.
         */
        fun i(): String? = modifiedTime
        fun j(): OwnerType? = ownerType
        fun k(): Int = topicType
        fun l(): Int = smileCount
        fun m(): Int = laughCount
        fun n(): List<String>? = emotions
        fun o(): Int = sadCount
        fun p(): Int = viewCount
        fun q(): Int = commentCount
        fun r(): Map<String, Int>? = emotionCounts
        fun s(): Int = voteCount
        fun t(): Boolean = voted
    }

    /**
     * A related topic (type "topic") or an ad placed among them (picture from the ads host by
     * `image`).
     */
    data class RelatedTopic(
        @SerializedName("item_type") val itemType: String?,
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("jalnovan_cdn") val jalnovanCdn: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("rid") val rid: String?,
        @SerializedName("create_by") val createBy: String?,
        @SerializedName("thumbnail") val thumbnail: String?
    ) {
        /**
         * Ten getters, a() to j(), cover one field each in order, and every field is nullable.
         */
        fun a(): String? = itemType
        fun b(): String? = id
        fun c(): String? = title
        fun d(): String? = link
        fun e(): String? = jalnovanCdn
        fun f(): String? = type
        fun g(): String? = image
        fun h(): String? = rid
        fun i(): String? = createBy
        fun j(): String? = thumbnail

        companion object {
            /**
             * Reached as TopicDetailData.RelatedTopic.TYPE_TOPIC. It holds the text "topic" that
             * marks a related topic, as opposed to an ad placed among them.
             */
            const val TYPE_TOPIC = "topic"
        }
    }

    companion object {
        /**
         * Int constant for polls, held in the outer companion so it reads as
         * TopicDetailData.TYPE_POLL.
         */
        const val TYPE_POLL = 3
    }
}
