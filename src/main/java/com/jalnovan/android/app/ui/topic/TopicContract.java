/*
 * Defines the two sides of the topic screen. The presenter side holds the calls the view makes
 * when the user loads, follows, pins, bookmarks, votes or picks an emotion. The view side holds
 * the callbacks the presenter makes to draw results, prompts, counts and follow states. The view
 * is tied to this presenter type through BaseContract.View2. isFavorite is the one view method
 * that returns a value, and the presenter reads it to decide whether a pin request saves or
 * removes.
 */
package com.jalnovan.android.app.ui.topic;

import android.view.View;

import com.jalnovan.android.app.topic.model.Emotion;
import com.jalnovan.android.app.topic.model.Topic;
import com.jalnovan.android.app.topic.model.TopicCollection;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.data.model.shared.Author;
import com.jalnovan.android.data.model.shared.EmotionType;

import java.util.List;

public interface TopicContract {
    interface TopicPresenterContract extends BaseContract.Presenter {
        void onAuthorClick(Author author);
        void onEmotionSelected(EmotionType votedType, Emotion emotion, boolean vs);
        void loadTopic(String id);
        void unfollowTopic(String id, TopicMember parentItem);
        void onPinToggle(String id, String tid);
        void followMember(String id, String authorId, TopicMember parentItem);
        /**
         * The implementation names these parameters differently, so go by position: the third is
         * the preferred comment id, and the fourth is the fallback used when the third is null or
         * empty.
         */
        void loadTopicDetail(String alt, String category, String commendId, String alt2, boolean clickHome, boolean onlyMyComment);
        void loadComments(String id , String category, String context, boolean refresh, boolean getDataFromCache);
        void loadReplies(String id , String category, boolean getDataFromCache, boolean refresh);
        void onImageClick(List<String> images, int position);
        /**
         * Returns the presenter's current model; each successful loadComments replaces the object,
         * so a reference kept from before can go stale.
         */
        TopicCollection getTopicCollection();
        void onTagClick(String label);
        public void onEmotionClick(Emotion emotion);
        void onRefresh();
        void onFilterChanged(String id);
        void onMemberFollowToggle(TopicMember tag, boolean isFollow);
        void onMemberClick(View view, TopicMember member);

    }

    interface TopicView extends BaseContract.View2<TopicContract.TopicPresenterContract> {
        void showProgress();
        void showFollowState(String id, TopicMember parentItem);
        void showTotalCount(int count);
        void showComments(List<Topic> comments);
        void appendComments(List<Topic> comments);
        void showCommentCount(int count);
        void showLoginRequired();
        void showAuthor(Author author);
        void showEmotion(Emotion emotion);
        void showEmotionCount(String text, long likeNo);
        void showImages(List<String> images, int position);
        void showCommentsPage(List<Topic> data, boolean onlyMyComment);
        void showTagLabel(String tag);
        void showMessage(String id, String message);
        void updateMemberFollow(TopicMember tag, boolean followed);
        void setMemberBlocked(TopicMember tag, boolean followed);
        void setRefreshing(boolean status);
        void setBookmarkState(boolean status);
        void setFavoriteState(String tid, boolean isFollowing);
        /**
         * The presenter asks this before sending a pin request, so its answer fixes whether that
         * request saves or removes.
         */
        boolean isFavorite(String tid);
        void setFavoriteButtonEnabled(boolean enabled);
        void showTopicTitle(String label);
        void setFooterVisible(boolean visibility);
        /**
         * Receives numeric codes from the presenter on paths that require a logged-in session.
         */
        void showPageIndex(int position);
        void showCategory(String label);
        void showMemberMenu(View view, TopicMember member);
    }
}
