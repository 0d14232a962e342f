/*
 * Drives the topic screen. loadComments fetches the topic and converts it into a TopicCollection
 * that it keeps. It then shows header data and counts, and either appends the footer at once or
 * calls loadTopicDetail for the first comment page. The footer must be appended once per load,
 * which footerAlreadyAdded tracks across both requests and through saved state. Bookmarking,
 * pinning, following, unfollowing, voting and emotion picks check the session first and take a
 * different view path when logged out. Every request goes through schedulerProvider.applyAsync and
 * is registered with addDisposable.
 */
package com.jalnovan.android.app.ui.topic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalnovan.android.app.bookmark.BookmarkAction;
import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.topic.converter.TopicModelTransformer;
import com.jalnovan.android.app.topic.model.CommentError;
import com.jalnovan.android.app.topic.model.Emotion;
import com.jalnovan.android.app.topic.model.Topic;
import com.jalnovan.android.app.topic.model.TopicCollection;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.base.BasePresenter;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.response.AcknowledgeMessageData2;
import com.jalnovan.android.data.model.response.TopicDetailData;
import com.jalnovan.android.data.model.response.SubscribeTopicData;
import com.jalnovan.android.data.model.response.SuccessData;
import com.jalnovan.android.data.model.response.TopicEmotionData;
import com.jalnovan.android.data.model.response.TopicVoteData;
import com.jalnovan.android.data.model.shared.Author;
import com.jalnovan.android.data.model.shared.EmotionType;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.FollowRepository;
import com.jalnovan.android.domain.repository.TopicRepository;
import com.jalnovan.android.domain.rx.RxThread;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class TopicPresenter extends BasePresenter<TopicContract.TopicView>
        implements TopicContract.TopicPresenterContract {
    /**
     * Starts as an empty collection so that checks such as isBookmarkDisabled have an object
     * before the first load; loadComments replaces it and onRestoreState reads it back from the
     * Bundle.
     */
    private TopicCollection topicCollection = new TopicCollection();
    private final TopicRepository dataSource;
    private final FollowRepository followRepository;
    /**
     * True once the footer items are appended for the current load. loadComments resets it, and
     * both outcomes of loadTopicDetail check it, so a repeated page load never adds a second
     * footer.
     */
    private boolean footerAlreadyAdded = false;
    private final AccountManager sessionManager;
    

    /**
     * The constructor is private, so this factory is the only way to build the presenter from
     * outside; the session manager goes to the base class and is also kept here for login checks.
     */
    public static TopicPresenter create(TopicContract.TopicView view, ApiRepository repository, TopicRepository dataSource, 
    FollowRepository followRepository, RxThread schedulerProvider, AccountManager sessionManager) {
        return new TopicPresenter(view, repository, dataSource, followRepository, schedulerProvider, sessionManager);
    }

    private TopicPresenter(TopicContract.TopicView view, ApiRepository repository, TopicRepository dataSource, 
    FollowRepository followRepository, RxThread schedulerProvider, AccountManager sessionManager) {
        super(view, repository, schedulerProvider, sessionManager);
        this.dataSource = dataSource;
        this.followRepository = followRepository;
        this.sessionManager = sessionManager;
    }

    @Override
    public void loadComments(final String id, final String category, final String alt2, final boolean refresh, final boolean getDataFromCache) {
        // Reset first because a new load shows a new comment list that needs its own footer.
        footerAlreadyAdded = false;
        addDisposable(repository.getAboutTos(id, getDataFromCache)
                .compose(schedulerProvider.applyAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showProgressIfNeeded(disposable);
                    }

                    public void showProgressIfNeeded(Disposable disposable) {
                        // Skipped on refresh, so only non-refresh loads call showProgress.
                        if (!refresh) {
                            getView().showProgress();
                        }
                    }
                })
                .map(new Function<TopicDetailData, TopicCollection>() {
                    @Override
                    public TopicCollection apply(TopicDetailData cacheData) {
                        return toCollection(cacheData);
                    }

                    public TopicCollection toCollection(TopicDetailData cacheData) {
                        TopicCollection data = TopicModelTransformer.INSTANCE.createTopicCollection(cacheData);
                        return data;
                    }

                })
                .subscribeWith(new BaseAuthenticationObserver<TopicCollection>() {
                    @Override
                    public void onNext(TopicCollection topicCollection1) {
                        onCollectionLoaded(topicCollection1);
                    }

                    public void onCollectionLoaded(TopicCollection topicCollection1) {
                        // Stored before the view calls and before loadTopicDetail, whose converter
                        // reads getTopicInfo from this field.
                        topicCollection = topicCollection1;
                        getView().showFollowState(topicCollection.getFollowStatus(), null);
                        getView().showTotalCount(topicCollection.getCommentCount());
                        getView().showComments(topicCollection.getTopicItems());
                        getView().setRefreshing(topicCollection.isBookmarked());
                        getView().showCommentCount(topicCollection.getCommentCount());


                        // Without comments to load the footer is added right away, otherwise the comment pages are loaded first
                        if (topicCollection.getCommentTotal() == 0) {
                            getView().appendComments(topicCollection.getFooterItems());
                            footerAlreadyAdded = true;
                        } else {
                            // The arguments shift by position: alt2 becomes the preferred comment
                            // id, the collection's default comment id becomes the fallback,
                            // refresh is passed as clickHome, and getDataFromCache as
                            // onlyMyComment.
                            loadTopicDetail(
                                   id,
                                   category,
                                   alt2,
                                    topicCollection.getDefaultCommentId(),
                                    refresh,
                                    getDataFromCache);
                        }
                    }

                    @Override
                    protected void onErrorExtra(Throwable e) {
                        // Failures and empty results both make the footer visible before the base
                        // observer's own handling runs.
                        getView().setFooterVisible(true);
                        super.onErrorExtra(e);
                    }

                    @Override
                    protected void onEmptyList() {
                        getView().setFooterVisible(true);
                        super.onEmptyList();
                    }
                })
        );

        // A second, independent request for the same id, whose result and error are both
        // discarded; it is skipped when id is null.
        if (id != null) {
            addDisposable(repository.getRefresh(id)
                    .compose(schedulerProvider.applyAsync())
                    .subscribe(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit ignored) throws Exception {
                            ignoreResult(ignored);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ignoreError(throwable);
                        }
                    }));
        }
    }

    @Override
    public void loadTopicDetail(final String id, final String category, final String commendId, final String alt, final boolean clickHome, final boolean onlyMyComment) {

        String selectedCommendId = commendId;
        // Example: commendId "" with alt "42" selects "42", while any non-empty commendId is kept
        // as given.
        if (selectedCommendId == null || selectedCommendId.equals("")) {
            selectedCommendId = alt;
        }
        final String finalCommentId = selectedCommendId;

        // When clickHome is true, null replaces the comment id both in the request and in the
        // converter, and the tag label step below is skipped.
        addDisposable(
                repository.addRefresh(id, category, clickHome ? null : finalCommentId, onlyMyComment)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.computation())
                        .map(new Function<AcknowledgeMessageData2, List<Topic>>() {

                        @Override
                        public List<Topic> apply(AcknowledgeMessageData2 acknowledgeMessageData) {
                            return toTopicList(acknowledgeMessageData);
                        }

                        public List<Topic> toTopicList(AcknowledgeMessageData2 acknowledgeMessageData) {

                            // Conversion runs on the computation scheduler set just above and
                            // reads topicInfo from whichever collection the field holds at that
                            // moment.
                            List<Topic> topicList =
                                    TopicModelTransformer.INSTANCE
                                            .convertCommentList2(
                                                    acknowledgeMessageData,
                                                    id,
                                                    clickHome ? null : finalCommentId,
                                                    alt, topicCollection.getTopicInfo());

                            return topicList;
                        }
                    })
                        .compose(schedulerProvider.<List<Topic>>applyAsync())
                        .subscribeWith(new BaseAuthenticationObserver<List<Topic>>() {
                            @Override
                            public void onNext(List<Topic> topicList) {
                                onTopicsLoaded(topicList);
                            }

                            public void onTopicsLoaded(List<Topic> topicList) {
                                getView().showCategory(category);
                                // The page replaces the collection's comment items, so a later
                                // save or converter call sees this list.
                                topicCollection.setCommentItems(topicList);

                                getView().showCommentsPage(topicCollection.getCommentItems(), false);

                                // Appended only if the footer was not yet added for this load, for
                                // example when loadComments already added it or an earlier page
                                // did.
                                if (!footerAlreadyAdded) {
                                    getView().appendComments(topicCollection.getFooterItems());
                                    footerAlreadyAdded = true;
                                }

                                // The label is shown only for a non-empty id that was actually
                                // sent, which excludes clickHome.
                                if (finalCommentId != null && !finalCommentId.equals("") && !clickHome) {
                                    getView().showTagLabel(finalCommentId);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Overrides onError without calling super, so the whole failure
                                // handling happens here after the exception is recorded.
                                CrashReporter.recordException(e);
                                List<Topic> topicList = new ArrayList<>();
                                // Only an IOException adds a CommentError row, built from the same
                                // comment id, category and alt used for the request; any other
                                // error leaves the page empty.
                                if (e instanceof IOException) {
                                    topicList.add(new CommentError(clickHome ? null : finalCommentId, category, alt));
                                }

                                // The comment items are replaced on failure too, so an earlier
                                // page does not stay in the collection.
                                topicCollection.setCommentItems(topicList);

                                getView().showCommentsPage(topicList, false);

                                if (!footerAlreadyAdded) {
                                    getView().appendComments(topicCollection.getFooterItems());
                                    footerAlreadyAdded = true;
                                }
                            }
                        })
        );
    }

    @Override
    public void loadTopic(String topicId) {
        // Returns silently while bookmarking is disabled, before the login check.
        if (topicCollection.isBookmarkDisabled())
            return;
        if (!sessionManager.isLoggedIn()) {
            getView().showPageIndex(10001);
            return;
        }
        // "pop" removes the bookmark, "push" adds it
        String pushOrPop = topicCollection.isBookmarked() ? "pop" : "push";
        addDisposable(repository.favoriteTopic(topicId, pushOrPop)
                .doOnNext(new Consumer<SuccessData>() {
                    // Runs in the upstream chain before applyAsync, once per successful response
                    // and before onNext flips the local flag, calling leaveGroupConversation with
                    // the "get_my_bookmark" key.
                    @Override
                    public void accept(SuccessData data) {
                        clearBookmarkCache(data);
                    }

                    public void clearBookmarkCache(SuccessData data) {
                        repository.leaveGroupConversation("get_my_bookmark", true);
                    }
                })
                .compose(schedulerProvider.<SuccessData>applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<SuccessData>() {
                    @Override
                    public void onNext(SuccessData successData) {
                        onBookmarkToggled(successData);
                    }

                    public void onBookmarkToggled(SuccessData successData) {
                        // The flag flips only on success, so a failed request leaves the bookmark
                        // state and the view unchanged.
                        topicCollection.setBookmarked(!topicCollection.isBookmarked());
                        getView().setRefreshing(topicCollection.isBookmarked());
                        getView().setBookmarkState(topicCollection.isBookmarked());
                    }

                })
        );
    }

    @Override
    public void unfollowTopic(String topicId, final TopicMember item) {
        if (!sessionManager.isLoggedIn()) {
            getView().showLoginRequired();
            return;
        }
        addDisposable(followRepository.unfollowInTopic(topicId)
                .compose(schedulerProvider.<SuccessData>applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<SuccessData>(getView()) {
                    @Override
                    public void onNext(SuccessData successData) {
                        onUnfollowed(successData);
                    }

                    public void onUnfollowed(SuccessData successData) {
                        Log.d("unfollowTopic", successData.getResult() + "");
                        // An empty string is passed as the new follow state, together with the
                        // member item given by the caller.
                        getView().showFollowState("", item);
                    }
                })
        );
    }

    @Override
    public void loadReplies(final String id, final String author, boolean refresh, boolean getDataFromCache) {
        // Loading is shown before the request and hidden only in onNext.
        TopicPresenter.this.getView().showLoading();
        // Always sends null as the comment id, with getDataFromCache in the last position.
        addDisposable(repository
                .addRefresh(id, author, null, getDataFromCache)
                .map(response ->toTopicList(id, response))
                .compose(schedulerProvider.applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<List<Topic>>(getView()) {
                    @Override
                    public void onNext(List<Topic> topics) {
                        onTopicsLoaded(topics);
                    }

                    public void onTopicsLoaded(List<Topic> topics) {
                        topicCollection.setCommentItems(topics);
                        getView().showCategory(author);
                        // Passes true as showCommentsPage's onlyMyComment flag, where
                        // loadTopicDetail passes false.
                        getView().showCommentsPage(topicCollection.getCommentItems(), true);
                        getView().hideLoading();
                    }
                })
        );
    }

    /**
     * Uses the same converter as loadTopicDetail but with no comment id and the collection's
     * default comment id as the fallback, so the result depends on the collection loaded earlier.
     */
    private List<Topic> toTopicList(String id, AcknowledgeMessageData2 response) throws Exception {
        return TopicModelTransformer.INSTANCE.convertCommentList2(
                response,
                id, null,
                getTopicCollection().getDefaultCommentId() ,
                topicCollection.getTopicInfo());
    }

    @Override
    public void onTagClick(String label) {
        // Logged-out users get page index 10003 instead of a follow update.
        if (!sessionManager.isLoggedIn()) {
            getView().showPageIndex(10003);
            return;
        }
        // A new member is built from the label alone and passed to the view as not followed.
        TopicMember tag = new TopicMember();
        tag.setName(label);
        getView().updateMemberFollow(tag, false);
    }

    @Override
    public TopicCollection getTopicCollection() {
        return topicCollection;
    }

    @Override
    public void onAuthorClick(Author author) {
        getView().showAuthor(author);
    }

    @Override
    public void onImageClick(List<String> images, int position) {
        getView().showImages(images, position);
    }

    @Override
    public void onMemberClick(View view, TopicMember member) {
        getView().showMemberMenu(view, member);
    }



    @Override
    public void onMemberFollowToggle(TopicMember tag, boolean isFollow) {
        // Both branches pass the same flag; only the view callback changes with the login state.
        if (sessionManager.isLoggedIn()) {
            getView().updateMemberFollow(tag, isFollow);
        } else {
            getView().setMemberBlocked(tag, isFollow);
        }
    }

    @Override
    public void onFilterChanged(String type) {
        // The filter type is ignored, and any change just re-enables the favorite button.
        getView().setFavoriteButtonEnabled(true);
    }

    @Override
    public void onPinToggle(String message, String id) {
        if (!sessionManager.isLoggedIn()) {
            getView().showMessage(message, id);
        } else {
            // The view's current favorite state picks the action, and the choice is captured, so
            // the success handler uses this same action even if the view changes meanwhile.
            BookmarkAction action = getView().isFavorite(id) ? BookmarkAction.REMOVE : BookmarkAction.SAVE;
            addDisposable(repository
                    .sendPinComment(message, action.toString(), id)
                    .doOnNext(new Consumer<SuccessData>() {
                        // Calls leaveGroupConversation with the "get_my_pin" key on the upstream
                        // chain, before the success handler below.
                        @Override
                        public void accept(SuccessData data) {
                            clearPinCache(data);
                        }

                        public void clearPinCache(SuccessData data) {
                            repository.leaveGroupConversation("get_my_pin", true);
                        }
                    })
                    .compose(schedulerProvider.<SuccessData>applyAsync())
                    .subscribeWith(new BaseAuthenticationObserver<SuccessData>() {
                        @Override
                        public void onNext(SuccessData successData) {
                            onPinSaved(successData);
                        }

                        public void onPinSaved(SuccessData successData) {
                            // Example: isFavorite true gives REMOVE, so setFavoriteState(id,
                            // false) runs and the pinned id becomes "0"; otherwise SAVE stores id
                            // as pinned and shows it through showTopicTitle.
                            getView().setFavoriteState(id, action == BookmarkAction.SAVE);

                            if (action == BookmarkAction.SAVE) {
                                topicCollection.setPinnedCommentId(id);
                                getView().showTopicTitle(id);
                            } else {
                                topicCollection.setPinnedCommentId("0");
                            }
                        }

                    }));
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveState(Bundle savedState) {
        super.onSaveState(savedState);
        // The model and the footer flag are saved together, so a restored screen knows whether its
        // footer was already appended.
        savedState.putParcelable("save_state_topic_collection", topicCollection);
        savedState.putBoolean("save_state_footer_already_added", footerAlreadyAdded);
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // The keys must match those in onSaveState; a Bundle without the boolean key yields false.
        topicCollection = savedState.getParcelable("save_state_topic_collection");
        footerAlreadyAdded = savedState.getBoolean("save_state_footer_already_added");
    }

    @Override
    public void onEmotionClick(final Emotion emotion) {
        if (sessionManager.isLoggedIn()) {
            // All five ids come from the emotion, and nothing changes locally until the server
            // answers.
            addDisposable(dataSource.sendVote(
                    emotion.getTopicId(),
                    emotion.getCommentId(),
                    emotion.getCommentNumber(),
                    emotion.getReplyId(),
                    emotion.getReplyNumber()
            ).compose(schedulerProvider.<TopicVoteData>applyAsync())
                    .subscribeWith(new BaseAuthenticationObserver<TopicVoteData>(getView()) {
                        @Override
                        public void onNext(TopicVoteData topicVoteData) {
                            onEmotionUpdated(topicVoteData);
                        }

                        public void onEmotionUpdated(TopicVoteData topicVoteData) {
                            Log.d("TopicPresenter", "onNext() called with: data = [" + topicVoteData + "]");

                            // Voted state and score are copied from the response onto the same
                            // Emotion object passed in, then redrawn.
                            emotion.setVoted(topicVoteData.isVoted());
                            emotion.setVoteScore(topicVoteData.getVoteScore());

                            getView().showEmotion(emotion);

                            // The count message appears only for an active vote with at least one
                            // like; for example, voted with likeCount 0 shows no count.
                            if (topicVoteData.isVoted() && topicVoteData.getLikeCount() > 0) {
                                getView().showEmotionCount(topicVoteData.getMessage(), topicVoteData.getLikeCount());
                            }
                        }
                    })
            );
        } else {
            getView().showLoginRequired();
        }
    }

    @Override
    public void onEmotionSelected(final EmotionType type, final Emotion emotion, boolean multiple) {
        if (sessionManager.isLoggedIn()) {
            // A request is sent unless multiple mode is on and the type is already the selected
            // one; in that case the emotion is only re-applied locally.
            if (!multiple || type != emotion.getSelectedType()) {
                // Applied locally before the request, so the view updates at once; the response
                // then overwrites counts, selected type, selection and total.
                applyEmotion(type, emotion, multiple);
                addDisposable(dataSource.sendEmotion(
                        type.toString().toLowerCase(),
                        emotion.getTopicId(),
                        emotion.getCommentId(),
                        emotion.getCommentNumber(),
                        emotion.getReplyId(),
                        emotion.getReplyNumber()
                ).compose(schedulerProvider.<TopicEmotionData>applyAsync())
                        .subscribeWith(new BaseAuthenticationObserver<TopicEmotionData>(getView()) {
                            @Override
                            public void onNext(TopicEmotionData emotionData) {
                                onEmotionTagUpdated(emotionData);
                            }

                            public void onEmotionTagUpdated(TopicEmotionData emotionData) {
                                emotion.setEmotionCounts(emotionData.getEmotionCounts());
                                emotion.setSelectedType(emotionData.getSelectedType());
                                emotion.setSelected(emotionData.isSelected());
                                emotion.setTotalCount(emotionData.getTotalCount());

                                getView().showEmotion(emotion);

                            }
                        })
                );
            } else {
                applyEmotion(type, emotion, true);
            }
        } else {
            getView().showLoginRequired();
        }
    }


    /**
     * In single mode, picking the already selected type clears it and any other type selects it,
     * while multiple mode always selects. Example: single mode with type A selected, picking A
     * again sets type null and selected false, then the view is redrawn.
     */
    private void applyEmotion(EmotionType emotionType, Emotion emotion, boolean multiple) {
        // Marked as modified in every branch.
        emotion.setModified(true);
        if (multiple) {
            emotion.setSelectedType(emotionType);
            emotion.setSelected(true);
        } else if (emotion.isSelected() && emotionType == emotion.getSelectedType()) {
            emotion.setSelectedType((EmotionType) null);
            emotion.setSelected(false);
        } else {
            emotion.setSelectedType(emotionType);
            emotion.setSelected(true);
        }
        getView().showEmotion(emotion);
    }

    @Override
    public void followMember(String topicId, String authorName, final TopicMember item) {
        if (sessionManager.isLoggedIn()) {
            addDisposable(followRepository.subscribeTopicType(topicId, authorName)
                    .compose(schedulerProvider.<SubscribeTopicData>applyAsync())
                    .subscribeWith(new BaseAuthenticationObserver<SubscribeTopicData>(getView()) {
                        @Override
                        public void onNext(SubscribeTopicData subscribeTopicData) {
                            onFollowed(subscribeTopicData);
                        }

                        public void onFollowed(SubscribeTopicData subscribeTopicData) {
                            // The numeric follow status from the response is shown as a string
                            // alongside the member item.
                            getView().showFollowState(String.valueOf(subscribeTopicData.getFollowStatus()), item);
                        }
                    }));
        } else {
            getView().showLoginRequired();
        }
    }

    /**
     * Discards errors from the getRefresh call in loadComments.
     */
    private static void ignoreError(Throwable error) throws Exception {
    }

    /**
     * Discards the result of that same getRefresh call.
     */
    private static void ignoreResult(Unit result) throws Exception {
    }
}
