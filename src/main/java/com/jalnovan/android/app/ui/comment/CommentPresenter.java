/*
 * Presenter for a comment screen that submits and edits comments, loads comment lists, details and
 * pages, reports and deletes comments, and decides whether to show the comment form. Each action
 * builds an RxJava chain, applies the scheduler provider's async transform, subscribes with a
 * BaseAuthenticationObserver bound to the view, and registers the result through addDisposable.
 * Submit and edit first read the cached last comment and send its topic id, token and number with
 * the request. They then write the response back to the cache, so each post carries the data of
 * the one before it. The guest permission check records whether it is in flight, so that onStop
 * and onStart can rerun it.
 */
package com.jalnovan.android.app.ui.comment;

import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.ui.base.BasePresenter;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.entity.LastCommentEntity;
import com.jalnovan.android.data.model.response.CacheData2;
import com.jalnovan.android.data.model.response.ClubData;
import com.jalnovan.android.data.model.response.ClubData2;
import com.jalnovan.android.data.model.response.ClubTopicListData;
import com.jalnovan.android.data.model.response.GetReplyData;
import com.jalnovan.android.data.model.response.InsertCommentData;
import com.jalnovan.android.data.model.response.MemberIdData3;
import com.jalnovan.android.data.model.response.MessageDeleteData;
import com.jalnovan.android.data.source.api.exception.CountDownException;
import com.jalnovan.android.data.source.api.model.ApiTopic;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.CommentRepository;
import com.jalnovan.android.domain.rx.RxThread;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {

  /**
   * Local store for the last submitted comment and the get_my_comment flag; both submitComment and
   * submitEditedComment read from it before the request and write to it after.
   */
  private final CommentRepository cache;
  // A guest's clubs check in flight, and one that onStop cancelled, to run again on the next start.
  private boolean permissionPending;
  private boolean permissionCancelled;

  /**
   * In this class, the account manager passed as analytics is read only by checkCommentPermission,
   * to test whether the user is logged in.
   */
  public static CommentPresenter create(CommentContract.View view,
      ApiRepository repository, CommentRepository cache,
      RxThread schedulerProvider,
      AccountManager analytics) {
    return new CommentPresenter(view, repository, cache, schedulerProvider, analytics);
  }

  public CommentPresenter(CommentContract.View view,
      ApiRepository repository, CommentRepository cache,
      RxThread schedulerProvider,
      AccountManager analytics) {
    super(view, repository, schedulerProvider, analytics);
    this.cache = cache;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The flag is cleared before the retry, so a check that finishes this time is not repeated on
    // a later start; a new onStop during the retry can set it again.
    if (permissionCancelled) {
      permissionCancelled = false;
      checkCommentPermission();
    }
  }

  @Override
  public void onStop() {
    // Taken from permissionPending here, so a check that already terminated, which doOnTerminate
    // has reset to false, is not rerun on the next start.
    permissionCancelled = permissionPending;
    super.onStop();
  }

  @Override
  public void submitComment(String topicId, String comment) {
    // concatMap turns the cached last comment into the create request, so the request cannot start
    // until the cache emits; if the cache emits nothing, no request is made. doOnNext saves the
    // response before the observer shows it.
    addDisposable(cache.getLastComment()
        .concatMap(lastCommentEntity -> buildSubmitObservable(topicId, comment, lastCommentEntity))
        .doOnSubscribe(disposable -> getView().showLoading())
        .doOnNext(this::cacheCommentResult)
        .compose(schedulerProvider.applyAsync())
        .subscribeWith(new BaseAuthenticationObserver<ClubData2>(getView()) {
          @Override
          public void onNext(ClubData2 clubData2) {
            showSubmitResult(clubData2);
          }

          @Override
          public void onError(Throwable e) {
            // For a countdown error the base handler is skipped, so loading must be hidden here
            // before the countdown is shown.
            if (e instanceof CountDownException) {
              getView().hideLoading();
              CountDownException countDownException = (CountDownException) e;
              ApiTopic cacheTopic = countDownException.getTopic();
              if (cacheTopic != null) {
                getView().showCountDown(countDownException.getCountDown(), cacheTopic.getTopicId(),
                    cacheTopic.getTopicUrl());
              } else {
                // No topic in the error, so fall back to the locally cached last comment
                Disposable cacheDisposable = cache.getLastComment()
                    .compose(schedulerProvider.applyAsync())
                    .subscribe(
                        lastCommentEntity -> showCountDownFromCache(countDownException,
                            lastCommentEntity));
                // Registered like the main request, so this second cache read is disposed along
                // with the presenter's other work.
                addDisposable(cacheDisposable);
              }
            } else {
              super.onError(e);
            }
          }

          private void showCountDownFromCache(CountDownException countDownException,
              LastCommentEntity lastCommentEntity) throws Exception {
            getView().showCountDown(countDownException.getCountDown(), lastCommentEntity.getTopicId(),
                "https://forum.example/topic/" + lastCommentEntity.getTopicId() + "/comment"
                    + lastCommentEntity.getCommentNo());
          }

          void showSubmitResult(ClubData2 clubData2) {
            getView().showSubmitSuccess(clubData2.getTopicId(), clubData2.getCommentNo());
          }
        })
    );
  }

  /**
   * The second argument is always the fixed string "1"; the three last-comment fields from the
   * cache are sent alongside the new text.
   */
  private Observable<ClubData2> buildSubmitObservable(String topicId, String comment,
      LastCommentEntity lastCommentEntity)
      throws Exception {
    return repository.createNewTopic(topicId, "1", comment, lastCommentEntity.getTopicId(),
        lastCommentEntity.getCommentToken(), lastCommentEntity.getCommentNo());
  }

  /**
   * Runs through doOnNext before the view is updated. It overwrites the cached topic id, time,
   * number and token and sets get_my_comment, and the next submit or edit reads these values.
   */
  void cacheCommentResult(ClubData2 clubData2) {
    cache.saveLastComment(clubData2.getTopicId(), clubData2.getCommentTime(),
        clubData2.getCommentNo(), clubData2.getCommentToken());
    cache.setFlag("get_my_comment", true);
  }

  @Override
  public void submitEditedComment(String topicId, String commentId, String comment,
      String commentAuthor, String commentDate) {
    // Same flow as submitComment but through updateComment. Here doOnSubscribe sits after compose,
    // so showLoading runs when subscribeWith is called.
    addDisposable(
        cache.getLastComment()
            .concatMap(
                lastCommentEntity -> buildEditObservable(topicId, comment, commentId, commentAuthor,
                    lastCommentEntity))
            .doOnNext(this::cacheEditResult)
            .compose(schedulerProvider.applyAsync())
            .doOnSubscribe(disposable -> getView().showLoading())
            .subscribeWith(new BaseAuthenticationObserver<InsertCommentData>(getView()) {
              @Override
              public void onNext(InsertCommentData insertCommentData) {
                showEditResult(insertCommentData);
              }

              @Override
              public void onError(Throwable e) {
                // Same countdown handling as in submitComment: use the topic from the error if
                // present, otherwise fall back to the cached last comment.
                if (e instanceof CountDownException) {
                  getView().hideLoading();
                  CountDownException countDownException = (CountDownException) e;
                  ApiTopic apiTopic = countDownException.getTopic();
                  if (apiTopic != null) {
                    getView().showCountDown(countDownException.getCountDown(), apiTopic.getTopicId(),
                        apiTopic.getTopicUrl());
                  } else {
                    // No topic in the error, so fall back to the locally cached last comment
                    Disposable cacheDisposable = cache.getLastComment()
                        .compose(schedulerProvider.applyAsync())
                        .subscribe(
                            lastCommentEntity -> showCountDownFromCache(countDownException,
                                lastCommentEntity));
                    addDisposable(cacheDisposable);
                  }
                } else {
                  super.onError(e);
                }
              }

              private void showCountDownFromCache(CountDownException countDownException,
                  LastCommentEntity lastCommentEntity) throws Exception {
                getView().showCountDown(countDownException.getCountDown(),
                    lastCommentEntity.getTopicId(),
                    "https://forum.example/topic/" + lastCommentEntity.getTopicId() + "/comment"
                        + lastCommentEntity.getCommentNo());
              }

              void showEditResult(InsertCommentData insertCommentData) {
                getView().showSubmitSuccess(insertCommentData.getTopicId(),
                    insertCommentData.getCommentNo());
              }
            })
    );
  }

  /**
   * commentId and commentAuthor identify the comment being edited; "1" is fixed, as in
   * buildSubmitObservable.
   */
  private Observable<InsertCommentData> buildEditObservable(String topicId, String comment,
      String commentId,
      String commentAuthor, LastCommentEntity lastCommentEntity)
      throws Exception {
    return repository.updateComment(topicId, "1", comment, commentId, commentAuthor,
        lastCommentEntity.getTopicId(), lastCommentEntity.getCommentToken(),
        lastCommentEntity.getCommentNo());
  }

  /**
   * Keeps the cache in step after an edit, exactly as cacheCommentResult does after a new comment.
   */
  void cacheEditResult(InsertCommentData insertCommentData) {
    cache.saveLastComment(insertCommentData.getTopicId(), insertCommentData.getCommentTime(),
        insertCommentData.getCommentNo(), insertCommentData.getCommentToken());
    cache.setFlag("get_my_comment", true);
  }

  @Override
  public void loadCommentList(String topicId) {
    // The list comes through CommentSource rather than directly from the repository; errors go
    // unchanged to the base observer.
    addDisposable(CommentSource.getCommentList(repository, topicId)
        .compose(schedulerProvider.applyAsync())
        .doOnSubscribe(disposable -> getView().showLoading())
        .subscribeWith(new BaseAuthenticationObserver<GetReplyData>(getView()) {

          @Override
          public void onNext(GetReplyData getReplyData) {
            showCommentList(getReplyData);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          void showCommentList(GetReplyData getReplyData) {
            getView().showCommentList(getReplyData.getComments());
          }
        }));
  }

  @Override
  public void loadCommentDetail(String rid, String qid) {
    // Loading is hidden on both paths: after the base error handling, and after the detail's
    // comment is shown.
    addDisposable(CommentSource.getCommentDetail(repository, rid, qid).compose(schedulerProvider.applyAsync())
        .doOnSubscribe(disposable -> getView().showLoading())
        .subscribeWith(new BaseAuthenticationObserver<MessageDeleteData>(getView()) {
          @Override
          public void onNext(MessageDeleteData getReplyData) {
            showCommentDetail(getReplyData);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            getView().hideLoading();
          }

          void showCommentDetail(MessageDeleteData messageDeleteData) {
            getView().showCommentDetail(messageDeleteData.getComment());
            getView().hideLoading();
          }
        }));
  }

  @Override
  public void loadCommentPage(String rid, String orderType, String page, String contentOnly) {
    // Fetches one page of comments for rid with the given order, page and contentOnly strings; on
    // success loading is hidden before the comments and page are passed to the view.
    addDisposable(repository.getTopicListByClubId(rid, orderType, page, contentOnly)
        .compose(schedulerProvider.applyAsync())
        .doOnSubscribe(disposable -> getView().showLoading())
        .subscribeWith(new BaseAuthenticationObserver<CacheData2>(getView()) {
          @Override
          public void onNext(CacheData2 dataCacheData2) {
            showCommentPage(dataCacheData2);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          void showCommentPage(CacheData2 dataCacheData2) {
            getView().hideLoading();
            getView().showCommentPage(dataCacheData2.getComments(), dataCacheData2.getPage());
          }
        }));
  }

  @Override
  public void reportComment(String rid, String qid, String cid, String reason, String account_id,
      String report_url) {
    // Sends the report with all six values as given; loading is hidden whether the call fails or
    // returns.
    addDisposable(repository.sendReportTopic(rid, qid, cid, reason, account_id, report_url)
        .compose(schedulerProvider.applyAsync())
        .doOnSubscribe(disposable -> getView().showLoading())
        .subscribeWith(new BaseAuthenticationObserver<ClubTopicListData>(getView()) {
          @Override
          public void onNext(ClubTopicListData clubTopicListData) {
            showReportResult(clubTopicListData);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            getView().hideLoading();
          }

          void showReportResult(ClubTopicListData clubTopicListData) {
            getView().hideLoading();
            // Only a successful result is shown to the user. Its range is joined as start-end, so
            // 10 and 20 become "10-20"; an unsuccessful result just hides loading.
            if (clubTopicListData.isSuccess()) {
              getView()
                  .showReportSuccess(clubTopicListData.getMessage(),
                      clubTopicListData.getRangeStart() + "-" + clubTopicListData.getRangeEnd());
            }
          }
        }));
  }

  @Override
  public void deleteComment(String rid, String qid) {
    // Loading is shown at once, before the chain is built, rather than through doOnSubscribe as
    // the other actions do.
    getView().showLoading();
    addDisposable(repository.deleteMessage(rid, qid)
        .compose(schedulerProvider.applyAsync())
        .subscribeWith(new BaseAuthenticationObserver<MemberIdData3>(getView()) {
          @Override
          public void onNext(MemberIdData3 memberIdData) {
            showDeleteResult(memberIdData);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          void showDeleteResult(MemberIdData3 memberIdData) {
            getView().showDeleteSuccess(memberIdData.getMessage());
            getView().hideLoading();
          }
        }));
  }

  @Override
  public void checkCommentPermission() {
    // Logged-in users get the form with no network call; only guests depend on the clubs response.
    if (analytics.isLoggedIn()) {
      getView().showCommentForm();
    } else {
      // Set before subscribing, so an onStop that arrives while the request is running sees it and
      // marks the check for a retry.
      permissionPending = true;
      addDisposable(repository.getClubs()
          .compose(schedulerProvider.applyAsync())
          .doOnTerminate(() -> permissionPending = false)
          .subscribeWith(new BaseAuthenticationObserver<ClubData>(getView()) {
            @Override
            public void onNext(ClubData clubData) {
              showPermissionResult(clubData);
            }

            void showPermissionResult(ClubData clubData) {
              // A null response or one that is not allowed both lead to the not-allowed view.
              if (clubData != null && clubData.isAllowed()) {
                getView().showCommentForm();
              } else {
                getView().showNotAllowed();
              }
            }
          }));
    }
  }
}
