/*
 * Drives a private-message thread screen. It fetches a thread page by page, converts each
 * MessageListData into a MessageModel through MessageItemMapper, and hands the messages to the
 * view with the next-page cursor, or null on the last page. A first page replaces the list through
 * showMessages, and later pages go to appendMessages. It also posts replies and then reloads the
 * first page, runs the repository calls behind markAsRead and loadInbox, posts an RxBus event for
 * a new message, and opens a chat or profile on the view.
 */
package com.jalnovan.android.app.ui.message;

import com.hwangjr.rxbus.RxBus;
import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.topic.model.CommentBox;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.base.BasePresenter;
import com.jalnovan.android.app.ui.message.picker.MessagePickerPlaceholder;
import com.jalnovan.android.app.ui.message.converter.MessageItemMapper;
import com.jalnovan.android.app.ui.message.model.MessageModel;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.response.GetReplyData2;
import com.jalnovan.android.data.model.response.MessageListData;
import com.jalnovan.android.data.model.response.MessageDeleteData;
import com.jalnovan.android.data.model.response.MessageNewPrivateData;
import com.jalnovan.android.data.model.shared.Author;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MessagePresenter extends BasePresenter<MessageListContract.MessageListView> implements MessageListContract.MessageListActions {

    public static MessagePresenter create(MessageListContract.MessageListView view, ApiRepository apiRepository, RxThread schedulerProvider, AccountManager jalnovanAnalytics) {
        return new MessagePresenter(view, apiRepository, schedulerProvider, jalnovanAnalytics);
    }

    public MessagePresenter(MessageListContract.MessageListView view, ApiRepository apiRepository, RxThread schedulerProvider,
                            AccountManager jalnovanAnalytics) {
        super(view, apiRepository, schedulerProvider, jalnovanAnalytics);
    }

    @Override
    public void loadMessagesPage(String mid, boolean forceLoad, String next) {
        // A null cursor means the first page, which shows progress and replaces the list. Any
        // other value fetches the page after it and appends. For example, loadMessagesPage("42",
        // false, null) calls loadMessages("42", false), and loadMessagesPage("42", false, "p2")
        // calls loadMessagesAfter with "p2".
        if (next == null) {
            loadMessages(mid, forceLoad);

        } else {
            loadMessagesAfter(mid, forceLoad, next);

        }

    }

    public void loadMessages(final String mid, boolean forceLoad) {
        // Passing null as the cursor asks the repository for the thread's first page. The
        // subscription is registered with addDisposable so the base presenter can dispose it.
        addDisposable(repository.getMessageList(mid,null)
                .compose(schedulerProvider.<MessageListData>applyAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribed(disposable);
                    }

                    void onSubscribed(Disposable disposable) {
                        getView().showProgress();
                    }
                })
                .map(new Function<MessageListData, MessageModel>() {
                    @Override
                    public MessageModel apply(MessageListData messageListData) throws Exception {
                        return toMessageModel(messageListData);
                    }

                    MessageModel toMessageModel(MessageListData messageListData) {
                        return MessageItemMapper.INSTANCE.convertMessage(messageListData);

                    }
                })
                .subscribeWith(new BaseAuthenticationObserver<MessageModel>(getView()) {
                    @Override
                    public void onNext(MessageModel model) {
                        showModel(model);
                    }

                    void showModel(MessageModel model) {
                        // Thread info is shown before the messages so the header reflects the page
                        // just loaded.
                        getView().showInfo(model.getInfo());
                        debug.log.DebugLog.log("onNext() called with: getMessages = [" + model.getMessages() + "]");
                        // The cursor is forwarded only while another page exists. On the last page
                        // the view receives null, and handing that null back to loadMessagesPage
                        // would fetch the first page again rather than a further one.
                        if (model.getInfo().hasNextPage()) {
                            getView().showMessages(model.getMessages(), model.getInfo().getNextPage());
                        } else {
                            getView().showMessages(model.getMessages(),null );
                        }
                    }

                    // Both the error hook and the empty-list hook mark load-more as finished
                    // before running the base handling, so the list stops requesting further
                    // pages.
                    @Override
                    protected void onErrorExtra(Throwable t) {
                        getView().showLoadMoreEnd(true);
                        super.onErrorExtra(t);
                    }

                    @Override
                    protected void onEmptyList() {
                        getView().showLoadMoreEnd(true);
                        super.onEmptyList();
                    }
                }));
    }

    /**
     * Fetches the page that follows the cursor next and appends it. No progress indicator is
     * shown, and hideLoading clears any load-more indicator once data arrives.
     */
    private void loadMessagesAfter(final String mid, boolean forceLoad, String next) {
        addDisposable(repository.getMessageList(mid, next)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribed(disposable);
                    }

                    void onSubscribed(Disposable disposable) {
                        // no progress indicator while loading a further page
                    }
                })
                .map(new Function<MessageListData, MessageModel>() {
                    @Override
                    public MessageModel apply(MessageListData messageListData) throws Exception {
                        return toMessageModel(messageListData);
                    }

                    MessageModel toMessageModel(MessageListData messageListData) {
                        return MessageItemMapper.INSTANCE.convertMessage(messageListData);
                    }
                })
                .compose(schedulerProvider.<MessageModel>applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<MessageModel>(getView()) {
                    @Override
                    public void onNext(MessageModel model) {
                        showModel(model);
                    }

                    void showModel(MessageModel model) {
                        getView().hideLoading();

                        if (model.getInfo().hasNextPage()) {
                            getView().appendMessages(model.getMessages(), model.getInfo().getNextPage());
                        } else {
                            // On the last page null is passed as the cursor, the same way
                            // loadMessages does, so the view can tell that no page remains.
                            getView().appendMessages(model.getMessages(), null);
                        }
                    }

                    @Override
                    protected void onErrorExtra(Throwable t) {
                        getView().showLoadMoreEnd(true);
                        super.onErrorExtra(t);
                    }

                    @Override
                    protected void onEmptyList() {
                        getView().showLoadMoreEnd(true);
                        super.onEmptyList();
                    }
                }));

    }

    @Override
    public void markAsRead(String threadId) {
        // The id is sent through repository.getProfile, and any successful response is reported as
        // showMarkedAsRead without reading its contents.
        repository.getProfile(threadId)
                .compose(schedulerProvider.<GetReplyData2>applyAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribed(disposable);
                    }

                    void onSubscribed(Disposable disposable) {
                        getView().showProgress();
                    }
                })
                .subscribeWith(new BaseAuthenticationObserver<GetReplyData2>() {


                    @Override
                    public void onNext(GetReplyData2 getReplyData2) {
                        onMarkedAsRead(getReplyData2);
                    }

                    void onMarkedAsRead(GetReplyData2 getReplyData2) {
                        getView().showMarkedAsRead();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Base error handling runs first, then the loader is hidden and the
                        // throwable's message is shown; getMessage can be null for exceptions
                        // created without one.
                        super.onError(t);
                        getView().hideLoading();
                        getView().showError(t.getMessage());
                    }
                });
    }

    @Override
    public void loadInbox(String id) {
        // The id goes to repository.deleteMessage, and success is reported to the view as
        // onInboxLoaded. The extra observeOn(mainThread) makes the callbacks run on the Android
        // main thread whatever thread applyAsync ends on.
        repository.deleteMessage(id)
                .compose(schedulerProvider.<MessageDeleteData>applyAsync())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribed(disposable);
                    }

                    void onSubscribed(Disposable disposable) {
                        getView().showProgress();
                    }
                })
                .subscribeWith(new BaseAuthenticationObserver<MessageDeleteData>() {

                    @Override
                    public void onNext(MessageDeleteData successData) {
                        onSuccessData(successData);
                    }

                    void onSuccessData(MessageDeleteData successData) {
                        getView().onInboxLoaded();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getView().hideLoading();
                        getView().showError(t.getMessage());
                    }
                });
    }


    @Override
    public void postNewMessageEvent() {
        // Posts a MessagePickerPlaceholder on the default RxBus instance, and every subscriber
        // registered for that event type receives it.
        RxBus.get().post(new MessagePickerPlaceholder());
    }

    @Override
    public void startChat(CommentBox data) {
        // A logged-out user gets requestLogin with request code 10003 and the method returns, so
        // no chat is opened.
        if (!analytics.isLoggedIn()) {
            // ask the user to log in first
            getView().requestLogin(10003);
            return;
        }
        // The chat target is a TopicMember with only the member id copied from the comment box,
        // and false is passed to openChat as its second argument.
        TopicMember member = new TopicMember();
        member.setMemberId(data.getMemberId());
        getView().openChat(member,false);
    }

    @Override
    public void replyMessage(final String pmId, String desc) {
        // The repository takes the text first and the thread id second. On success the thread's
        // first page is reloaded with forceLoad true, which shows progress and replaces the whole
        // list so the new reply appears.
        addDisposable(repository.replyPrivateMessage(desc, pmId)
                .compose(schedulerProvider.<MessageNewPrivateData>applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<MessageNewPrivateData>(getView()) {
                    @Override
                    public void onNext(MessageNewPrivateData data) {
                        loadMessages(pmId, true);
                    }
                }));
    }

    @Override
    public void showAuthorProfile(Author author) {
        getView().showProfile(author);
    }
}
