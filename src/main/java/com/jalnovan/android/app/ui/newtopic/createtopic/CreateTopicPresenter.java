/*
 * Drives the create-or-edit topic screen: it keeps the current tag list, checks the title and tags
 * before submission, and sends a new or edited topic through the repository. It shows loading on
 * subscribe and reports results or errors to the view. Loading a topic stores its id and token,
 * fills the form and replaces the tag list, and editTopic sends those stored values, so loadTopic
 * must complete before editTopic. Each request is registered with addDisposable.
 */
package com.jalnovan.android.app.ui.newtopic.createtopic;

import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.ui.base.BasePresenter;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.data.model.response.EditTopicUpdateData;
import com.jalnovan.android.data.model.response.GetCommentData;
import com.jalnovan.android.data.model.response.MemberIdData;
import com.jalnovan.android.data.source.api.exception.CountDownException;
import com.jalnovan.android.data.source.api.model.ApiTopic;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CreateTopicPresenter extends BasePresenter<CreateTopicContract.View> implements CreateTopicContract.Presenter {

    /**
     * setTags replaces this reference rather than copying it. A loaded topic with no tags leaves it
     * empty.
     */
    List<TagEntity> tags = new ArrayList<>();
    /**
     * Set only by loadTopic's result. editTopic sends this id and editTopicToken, so both stay
     * null until a topic has been loaded.
     */
    private String editTopicId;
    private String editTopicToken;

    public CreateTopicPresenter(CreateTopicContract.View view, ApiRepository repository, RxThread
            schedulerProvider, AccountManager analytics) {
        super(view, repository, schedulerProvider, analytics);
    }

    public static CreateTopicPresenter create(CreateTopicContract.View view, ApiRepository
            repository, RxThread schedulerProvider, AccountManager analytics) {
        return new CreateTopicPresenter(view, repository, schedulerProvider, analytics);
    }

    @Override
    public void updateTags(List<TagEntity> tags) {
        setTags(tags);
        getView().showTags(tags);
    }

    @Override
    public List<TagEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    @Override
    public void createTopic(String topicTitle, String topicContent, String houseId, String clubId, String topicTypeId) {
        // Tag names are captured from the current list at call time, so tags changed after this
        // call do not affect this request.
        Observable<EditTopicUpdateData> observable = repository.sendReportTopic(topicTitle, topicContent, getTagNames(), houseId, clubId, topicTypeId);
        addDisposable(observable
                .doOnNext(new Consumer<EditTopicUpdateData>() {
                    @Override
                    public void accept(EditTopicUpdateData object) throws Exception {
                        repository.leaveGroupConversation("get_my_topic", true);
                    }
                })
                .compose(schedulerProvider.applyAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .subscribeWith(new BaseAuthenticationObserver<EditTopicUpdateData>(getView()) {
                    @Override
                    public void onNext(EditTopicUpdateData editTopicUpdateData) {
                        getView().showTopicCreated(editTopicUpdateData.getTopicId());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A count-down rejection gets its own message with the timeout. Loading is
                        // hidden here because super.onError is not called for it, while any other
                        // error goes to the base observer.
                        if (throwable instanceof CountDownException) {
                            getView().hideLoading();
                            CountDownException countDownException = (CountDownException) throwable;
                            ApiTopic topic = countDownException.getTopic();
                            // Example: a rejection carrying a topic passes its id and title
                            // through, while one without a topic sends two nulls with the same
                            // timeout.
                            if(topic!=null){
                                getView().showCountDownError(countDownException.getTimeout(), topic.getId(), topic.getTitle());
                            } else {
                                getView().showCountDownError(countDownException.getTimeout(), null, null);
                            }

                        } else {
                            super.onError(throwable);
                        }
                    }
                })
        );
    }

    @Override
    public boolean validateTopic(String topicTitle, List<TagEntity> tags, boolean isDisableComment, boolean isAnonymous) {
        //Validate topic title min length = 5
        if (topicTitle == null || topicTitle.length() < 5) {
            // The title check runs first, so a short title reports only this message even when
            // tags are also missing.
            getView().showValidationError("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e2b\u0e31\u0e27\u0e02\u0e49\u0e2d\u0e01\u0e23\u0e30\u0e17\u0e39\u0e49\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e19\u0e49\u0e2d\u0e22 5 \u0e15\u0e31\u0e27\u0e2d\u0e31\u0e01\u0e29\u0e23");
            return false;
        }
        // Tags are required only when both flags are false. Example: the title "Hello" (5
        // characters) with an empty tag list fails with showTagsRequired, but passes if
        // isAnonymous or isDisableComment is true. The title "Hi" fails earlier on length whatever
        // the flags.
        if (!isAnonymous &&  !isDisableComment) {
            //Validate topic tags except for anonymous topic
            if (tags == null || tags.size() == 0) {
                getView().showTagsRequired();
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadTopic(String commentId) {
        // The topic is fetched by comment id through TopicEditSource. There is no onError
        // override, so failures go to the base observer.
        addDisposable(TopicEditSource.getTopicForEdit(repository, commentId)
                .compose(schedulerProvider.applyAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .subscribeWith(new BaseAuthenticationObserver<MemberIdData>(getView()) {
                    @Override
                    public void onNext(MemberIdData topic) {
                        editTopicId = topic.getTopicId();
                        editTopicToken = topic.getToken();

                        // The form receives tag titles, while create and edit later send tag names
                        // from the stored TagEntity list, so the two values can differ for a tag.
                        List<String> hash_tags = new ArrayList<>();
                        if (topic.getTags() != null) {
                            for(TagEntity item : topic.getTags()){
                                hash_tags.add(item.getTitle());
                            }
                        }

                        getView().showTopicForEdit(topic.getTitle(), topic.getContent(), hash_tags, topic.getAnonymous(), topic.getDisableComment());
                        // The topic's anonymous flag is passed as the flag that restricts the tag
                        // list, together with its restrict-tag message. The stored tags are
                        // replaced by the loaded ones.
                        notifyView(topic.getTags(), topic.getAnonymous(), topic.getRestrictTagMessage());
                    }
                }));
    }

    @Override
    public void editTopic(String topicTitle, String topicContent, String houseId) {
        // Sends the id and token stored by loadTopic along with the currently stored tag names.
        // The title comes before the topic id and the content after the tags.
        addDisposable(repository.insertReply(topicTitle, editTopicId, getTagNames(), topicContent, houseId, editTopicToken)
                .compose(schedulerProvider.applyAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .subscribeWith(new BaseAuthenticationObserver<GetCommentData>(getView()) {
                    @Override
                    public void onNext(GetCommentData commentData) {
                        getView().showEditSuccess(commentData.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer handles the error, the exception's message is
                        // also shown as a toast.
                        super.onError(e);
                        getView().showToast(e.getMessage());
                    }
                }));
    }

    /**
     * Builds a fresh list of getName values in the stored order. An empty stored list yields an
     * empty list.
     */
    private List<String> getTagNames() {
        List<String> tagNames = new ArrayList<>();
        for (TagEntity tagEntity : getTags()) {
            tagNames.add(tagEntity.getName());
        }
        return tagNames;
    }

    /**
     * Stores the given list as the current tags (an empty one for null, as getTagNames and the form
     * iterate it), and forwards it with the flag and message to the view.
     */
    private void notifyView(List<TagEntity> tags, boolean isHideTagList, String description) {
        if (tags == null) {
            setTags(new ArrayList<TagEntity>());
            getView().showTagList(null, isHideTagList, description);
        } else {
            setTags(tags);
            getView().showTagList(tags, isHideTagList, description);
        }
    }
}
