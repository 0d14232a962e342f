package com.jalnovan.android.app.topic.adapter

import android.view.View
import com.jalnovan.android.app.topic.model.CommentTitle
import com.jalnovan.android.app.topic.model.DeletedCommentGroup
import com.jalnovan.android.app.topic.model.DescriptionSpoil
import com.jalnovan.android.app.topic.model.Emotion
import com.jalnovan.android.app.topic.model.Reply
import com.jalnovan.android.app.topic.model.TopicMember
import com.jalnovan.android.data.model.shared.Author
import com.jalnovan.android.data.model.shared.EmotionType

/**
 * What the rows of a topic page hand to the topic screen: taps on links, images, maps, videos,
 * page controls, authors and post menus.
 */
interface OnTopicListener {
    /** A link in a post (also a tag, as "jalnovan://tag/<name>"). */
    fun onLinkClick(url: String?)

    /** A link inside an ad slot. */
    fun onLinkClicked(url: String)

    fun onAnnouncementFileClick(fileUrl: String)

    fun onExpandDeletedComments(position: Int, commentGroup: DeletedCommentGroup)

    fun onCommentTitleClick(commentTitle: CommentTitle)

    /** Asks again for the comment page that failed. */
    fun onCommentErrorClick(type: String?, page: String?, position: String?)

    /** [imagePosition] names the post whose pictures the viewer shows. */
    fun onImageClick(view: View, url: String?, imagePosition: String)

    fun onMapsClick(url: String)

    fun onSpoilClick(position: Int, spoil: DescriptionSpoil)

    fun onYoutubeClick(url: String)

    fun onCurrentPageClick(currentPage: Int, totalPages: Int)

    fun onPageClick(page: String?)

    fun onRelatedTopicClick(id: String)

    fun onRelatedAdsClick(url: String)

    fun onReplyExpandClick(position: Int, reply: Reply)

    fun onAuthorClick(author: Author)

    fun onOptionClick(view: View, member: TopicMember)

    fun onUrlClick(url: String)

    /** The vote button of a post's emotion bar. */
    fun onVoteClick(emotion: Emotion)

    /** An emotion chosen in a post's emotion bar. */
    fun onEmotionSelect(type: EmotionType, emotion: Emotion)

    /** The emotion count of a post: opens who gave which emotion. */
    fun onEmotionCountClick(emotion: Emotion)
}
