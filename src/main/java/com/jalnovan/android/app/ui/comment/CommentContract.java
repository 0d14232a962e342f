package com.jalnovan.android.app.ui.comment;

import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.data.model.response.TopicDetailData;

import java.util.List;

/**
 * Contract between the comment screen and CommentPresenter: write, edit, report and delete a
 * comment, and read a topic's comments.
 */
public interface CommentContract {

  interface View extends BaseContract.View2<Presenter> {

    /**
     * The member must wait seconds before the next post; topicId and url point at the last post.
     */
    void showCountDown(int seconds, String topicId, String url);

    void showSubmitSuccess(String topicId, String commentNo);

    void showCommentList(List<TopicDetailData.Comment> comments);

    void showCommentDetail(TopicDetailData.Comment comment);

    void showCommentPage(List<TopicDetailData.Comment> comments, int page);

    void showReportSuccess(String message, String range);

    void showDeleteSuccess(String message);

    void showCommentForm();

    void showNotAllowed();
  }

  interface Presenter extends BaseContract.Presenter {

    void submitComment(String topicId, String comment);

    void submitEditedComment(String topicId, String commentId, String comment,
        String commentAuthor, String commentDate);

    void loadCommentList(String topicId);

    void loadCommentDetail(String rid, String qid);

    void loadCommentPage(String rid, String orderType, String page, String contentOnly);

    void reportComment(String rid, String qid, String cid, String reason, String account_id,
        String report_url);

    void deleteComment(String rid, String qid);

    void checkCommentPermission();
  }
}
