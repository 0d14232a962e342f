/*
 * Hosts the topic screen. It reads the topic id, comment number and page number from the intent,
 * asks TopicPresenter to load them, and puts whatever the presenter pushes back through the
 * TopicView methods into TopicAdapter. Taps inside rows return through OnTopicListener. They are
 * either handled here by editing the adapter's items (spoilers, hidden replies, deleted-comment
 * groups) or passed on to the presenter. Choices in a post's option sheet arrive in
 * onSelectedOptionSelected. Choosing a comment goes through NewTopicViewModel, whose result
 * triggers a reload.
 */
package com.jalnovan.android.app.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.adapter.OnTopicListener;
import com.jalnovan.android.app.topic.model.CommentTitle;
import com.jalnovan.android.app.topic.model.DeletedCommentGroup;
import com.jalnovan.android.app.topic.model.DescriptionSpoil;
import com.jalnovan.android.app.topic.model.Emotion;
import com.jalnovan.android.app.topic.model.Reply;
import com.jalnovan.android.app.topic.model.Topic;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.topic.model.TopicTitle;
import com.jalnovan.android.app.new_code.ui.topic.view_model.NewTopicViewModel;
import com.jalnovan.android.app.new_code.utils.GenerateNonceUtils;
import com.jalnovan.android.app.new_code.utils.GenerateSignatureUtils;
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList;
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem;
import com.jalnovan.android.app.ui.comment.CommentActivity;
import com.jalnovan.android.app.ui.imageviewer.PhotoViewActivity;
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity;
import com.jalnovan.android.app.ui.report.ReportActivity;
import com.jalnovan.android.app.ui.topic.adapter.TopicAdapter;
import com.jalnovan.android.app.ui.topic.dialog.PaginationDialogFragment;
import com.jalnovan.android.app.ui.topic.dialog.ShareDialogFragment;
import com.jalnovan.android.data.model.shared.Author;
import com.jalnovan.android.data.model.shared.EmotionType;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.FollowRepository;
import com.jalnovan.android.domain.repository.TopicRepository;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.domain.setting.AppPreferences;
import com.jalnovan.android.di.NetworkModule_2Kt;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.androidx.browser.BrowserHelper;
import com.jalnovan.androidx.glide.GlideApp;
import com.jalnovan.androidx.widget.ContentContainerView;

import okhttp3.HttpUrl;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The topic screen: the topic, its comments page by page and the related topics, built by
 * {@link TopicPresenter} and shown through {@link TopicAdapter}. It opens with the extras
 * "topic_id" and, to jump to a comment, "comment_no" (and "page_no").
 */
public class TopicActivity extends JalnovanMvpActivity<TopicContract.TopicPresenterContract>
        implements TopicContract.TopicView, OnTopicListener,
        PaginationDialogFragment.OnPageSelectedListener, BottomSheetFragment.OnSelectedOptionListener {

    /**
     * All three are read with getString, so callers must store String values. An int stored under
     * one of these keys reads back as null.
     */
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_COMMENT_NO = "comment_no";
    public static final String EXTRA_PAGE_NO = "page_no";

    /**
     * Keys used by saveState and restoreState. pageNo has no key and is not written to the saved
     * state.
     */
    private static final String SAVE_STATE_TOPIC_ID = "save_state_topic_id";
    private static final String SAVE_STATE_COMMENT_NO = "save_state_comment_no";
    private static final String TAG_MEMBER_MENU = "topic_member_menu";
    /**
     * Fully qualified class names used with setClassName, so these screens start without this
     * class importing them.
     */
    private static final String LOGIN_ACTIVITY = "com.jalnovan.android.app.new_code.ui.login.LoginActivity";
    private static final String PROFILE_ACTIVITY = "com.jalnovan.android.app.ui.member.profile.ProfileActivity";
    private static final String EMOTION_LIST_ACTIVITY = "com.jalnovan.android.app.ui.emotionlist.EmotionListActivity";
    private static final String TAG_FORUM_ACTIVITY = "com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity";
    /**
     * Keys as the target screens expect them. They are matched only by string, so a renamed key
     * there goes unnoticed here.
     */
    private static final String EXTRA_MEMBER_ID = "com.jalnovan.android.app.intent.extra.member_id";
    private static final String EXTRA_TAG_NAME = "com.jalnovan.android.intent.extra.tag_name";
    /** Replies shown per tap on "show more replies". */
    private static final int REPLY_LIMIT = 5;
    private static final int DESCRIPTION_TEXT_SIZE = 16;
    /**
     * Matched in onActivityResult to reload the list after the comment screen returns RESULT_OK.
     */
    private static final int REQUEST_COMMENT = 1;

    Toolbar toolbar;
    SwipeRefreshLayout refresher;
    ContentContainerView containerView;
    View favBtn;
    View favIcon;

    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    private NewTopicViewModel topicViewModel;

    private String topicId;
    private String commentNo;
    private String pageNo;
    /**
     * Starts empty, which means no follow type. showFollowState updates it, and showMemberMenu
     * hands the current value to the option sheet.
     */
    private String followStatus = "";

    /**
     * Puts only the topic id in the intent, so pageNo and commentNo are null when the first load
     * runs.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        // Every collaborator is fetched from Koin's global container by class at creation time,
        // not lazily.
        TopicPresenter.create(this,
                KoinJavaComponent.get(ApiRepository.class),
                KoinJavaComponent.get(TopicRepository.class),
                KoinJavaComponent.get(FollowRepository.class),
                KoinJavaComponent.get(RxThread.class),
                KoinJavaComponent.get(AccountManager.class));
    }

    @Override
    protected void readExtras(Bundle extras) {
        // A missing extra leaves its field null. initData closes the screen when topicId ends up
        // null or empty.
        topicId = extras.getString(EXTRA_TOPIC_ID);
        commentNo = extras.getString(EXTRA_COMMENT_NO);
        pageNo = extras.getString(EXTRA_PAGE_NO);
    }

    @Override
    protected void initStateFromBundle(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title stays blank until showTopicTitle sets it from the loaded topic, so no
            // default label shows first.
            getSupportActionBar().setTitle("");
        }
        adapter = new TopicAdapter(this, GlideApp.with(this), DESCRIPTION_TEXT_SIZE);
        // The list sits inside the content container, so it is looked up there rather than on the
        // activity's root view.
        recyclerView = containerView.findViewById(R.id.rv_topic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull to refresh reloads with the same page and comment number, passing true in the
        // flag that initData passes as false.
        refresher.setOnRefreshListener(() -> getPresenter().loadComments(topicId, pageNo, commentNo, true, false));
        topicViewModel = ViewModelCompat.getViewModel(this, NewTopicViewModel.class);
        // The result of choosing a comment drives the screen. Success reloads the comments. A null
        // or failed result shows the server's message, or a generic error when there is no
        // message.
        topicViewModel.getResultSendSelectBestAnswerModel().observe(this, result -> {
            if (result != null && result.isSuccess()) {
                getPresenter().loadComments(topicId, pageNo, commentNo, true, false);
            } else {
                showToast(result != null && result.getMessage() != null ? result.getMessage() : getString(R.string.txt_toast_something_wrong));
            }
        });
    }

    @Override
    protected void initData() {
        // Without a topic id there is nothing to load, so the screen closes before the presenter
        // is ever called.
        if (TextUtils.isEmpty(topicId)) {
            finish();
            return;
        }
        // The first load passes false in the flag that the refresh and post-result reloads pass as
        // true.
        getPresenter().loadComments(topicId, pageNo, commentNo, false, false);
    }

    @Override
    protected void saveState(Bundle state) {
        state.putString(SAVE_STATE_TOPIC_ID, topicId);
        state.putString(SAVE_STATE_COMMENT_NO, commentNo);
    }

    @Override
    protected void restoreState(Bundle state) {
        // Only the id and comment number come back here. restoreData then loads exactly as a fresh
        // start does, through initData.
        topicId = state.getString(SAVE_STATE_TOPIC_ID);
        commentNo = state.getString(SAVE_STATE_COMMENT_NO);
    }

    @Override
    protected void restoreData() {
        initData();
    }

    /** A comment or reply written, edited or deleted on the comment screen shows on reload. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment screen's request is handled. A cancelled or failed comment leaves the
        // list untouched.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            getPresenter().loadComments(topicId, pageNo, commentNo, true, false);
        }
    }

    /** The favourite (bookmark) button of the toolbar. */
    public void onViewClicked(View view) {
        // A tap only asks the presenter to load the topic by id. The icon changes only when the
        // presenter calls setBookmarkState, never here.
        getPresenter().loadTopic(topicId);
    }

    // ---- TopicView -------------------------------------------------------------------------

    @Override
    public void showProgress() {
        refresher.setRefreshing(true);
    }

    @Override
    public void showFollowState(String id, TopicMember parentItem) {
        // the follow type the option menu marks ("3" all, "1" comments, "4" own; "" none)
        followStatus = id == null ? "" : id;
        // Rows are redrawn only when a post is given. With a null one, only followStatus changes,
        // ready for the next option sheet.
        if (parentItem != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTotalCount(int count) {
        if (getSupportActionBar() != null) {
            // The count fills the placeholder of topic_section_total_comment and becomes the
            // toolbar subtitle. showCommentCount uses this same path.
            getSupportActionBar().setSubtitle(getResources().getString(R.string.topic_section_total_comment, count));
        }
    }

    @Override
    public void showComments(List<Topic> comments) {
        // The adapter gets its own copy, so later changes to the caller's list do not reach its
        // items. This also stops the refresh spinner.
        adapter.setItems(new ArrayList<>(comments));
        refresher.setRefreshing(false);
    }

    @Override
    public void appendComments(List<Topic> comments) {
        // Adds rows below the existing ones and leaves the spinner alone, unlike showComments.
        adapter.addFooterItems(comments);
    }

    @Override
    public void showCommentCount(int count) {
        showTotalCount(count);
    }

    @Override
    public void showLoginRequired() {
        Intent intent = new Intent().setClassName(this, LOGIN_ACTIVITY);
        // The login screen is resolved first. When no activity matches the class name, a toast
        // asks the member to sign in instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast(getString(R.string.topic_login_required));
        }
    }

    @Override
    public void showAuthor(Author author) {
        // Without an author id there is no profile to open, so the tap is ignored.
        if (author == null || author.getId() == null) return;
        startActivity(new Intent().setClassName(this, PROFILE_ACTIVITY).putExtra(EXTRA_MEMBER_ID, author.getId()));
    }

    @Override
    public void showEmotion(Emotion emotion) {
        adapter.updateEmotion(emotion);
    }

    @Override
    public void showEmotionCount(String text, long likeNo) {
        showToast(text);
    }

    @Override
    public void showImages(List<String> images, int position) {
        // position comes from onImageClick, which is the tapped url's index in this same list.
        PhotoViewActivity.launchActivity(this, null, new ArrayList<>(images), position);
    }

    @Override
    public void showCommentsPage(List<Topic> data, boolean onlyMyComment) {
        // Swaps only the comment rows, while showComments replaces every item. Both stop the
        // spinner.
        adapter.replaceComments(data);
        refresher.setRefreshing(false);
    }

    @Override
    public void showTagLabel(String tag) {
        // Uses the same lookup as onCommentTitleClick and scrolls straight to the matching title
        // row.
        int position = adapter.indexOfCommentTitle(tag);
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void showMessage(String id, String message) {
        showLoginRequired();
    }

    @Override
    public void updateMemberFollow(TopicMember tag, boolean followed) {
        if (tag.getAuthor() == null || tag.getAuthor().getName() == null) return;
        startActivity(new Intent().setClassName(this, TAG_FORUM_ACTIVITY)
                .putExtra(EXTRA_TAG_NAME, tag.getAuthor().getName()));
    }

    @Override
    public void setMemberBlocked(TopicMember tag, boolean followed) {
        showLoginRequired();
    }

    /** The presenter hands the topic's bookmark state here (after loading and after each toggle). */
    @Override
    public void setRefreshing(boolean status) {
        setBookmarkState(status);
    }

    @Override
    public void setBookmarkState(boolean status) {
        // Only the icon's selected state changes here. Whether the button takes taps is set
        // separately by setFavoriteButtonEnabled.
        favIcon.setSelected(status);
    }

    @Override
    public void setFavoriteState(String tid, boolean isFollowing) {
        // The adapter keeps this per-topic state, and isFavorite reads it back by the same id.
        adapter.updateBookmark2(tid, isFollowing);
    }

    @Override
    public boolean isFavorite(String tid) {
        return adapter.isBookmarked(tid);
    }

    @Override
    public void setFavoriteButtonEnabled(boolean enabled) {
        favBtn.setEnabled(enabled);
    }

    @Override
    public void showTopicTitle(String label) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(label);
        }
    }

    @Override
    public void setFooterVisible(boolean visibility) {
        refresher.setRefreshing(false);
    }

    @Override
    public void showPageIndex(int position) {
        showLoginRequired();
    }

    @Override
    public void showCategory(String label) {
        pageNo = label;
    }

    @Override
    public void showMemberMenu(View view, TopicMember member) {
        // The sheet is built from the post, the current followStatus and the presenter's topic
        // client. Its choice comes back through onSelectedOptionSelected.
        BottomSheetFragment.newInstance(new BottomSheetList(this).addMenuTopicList(member, followStatus,
                getPresenter().getTopicCollection().getClient()))
                .show(getSupportFragmentManager(), TAG_MEMBER_MENU);
    }

    // ---- OnTopicListener -------------------------------------------------------------------

    @Override
    public void onLinkClick(@Nullable String url) {
        if (url == null) return;
        if (url.startsWith("jalnovan://tag/")) {
            getPresenter().onTagClick(Uri.decode(url.substring("jalnovan://tag/".length())));
        } else {
            openUrl(url);
        }
    }

    @Override
    public void onLinkClicked(String url) {
        openUrl(url);
    }

    @Override
    public void onAnnouncementFileClick(String fileUrl) {
        openUrl(fileUrl);
    }

    @Override
    public void onExpandDeletedComments(int position, DeletedCommentGroup commentGroup) {
        // A negative position or a group without replies leaves the list as it is.
        if (position < 0 || commentGroup.getReplies() == null) return;
        // The group's placeholder row is taken out, and its replies go in at that same position,
        // so they take its place in the list.
        adapter.removeItemAt(position);
        adapter.insertItems(position, new ArrayList<>(commentGroup.getReplies()));
    }

    @Override
    public void onCommentTitleClick(CommentTitle commentTitle) {
        recyclerView.scrollToPosition(adapter.indexOfCommentTitle(commentTitle.getCommentId()));
    }

    @Override
    public void onCommentErrorClick(@Nullable String type, @Nullable String page, @Nullable String position) {
        // Asks the presenter again with the type, page and position that the failed row carries.
        getPresenter().loadTopicDetail(topicId, type, page, position, false, false);
    }

    @Override
    public void onImageClick(View view, @Nullable String url, String imagePosition) {
        // The images collected for imagePosition form the viewer's list, and the tapped url's
        // index in that list is the starting picture.
        List<String> images = adapter.getImageUrls(imagePosition);
        getPresenter().onImageClick(images, images.indexOf(url));
    }

    @Override
    public void onMapsClick(String url) {
        openUrl(url);
    }

    @Override
    public void onSpoilClick(int position, DescriptionSpoil spoil) {
        if (position < 0) return;
        // When the spoiler is open, the rows of its descriptions are removed starting at position
        // + 1, counted by the list's size. When closed, they are inserted there. The flag flips
        // only after the rows change, so the next tap takes the opposite branch.
        if (spoil.isOpen()) {
            adapter.removeRange(position + 1, spoil.getDescriptions().size());
        } else {
            adapter.insertItems(position + 1, new ArrayList<>(spoil.getDescriptions()));
        }
        spoil.setOpen(!spoil.isOpen());
        // The spoiler row itself is rebound so its look follows the new flag.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onYoutubeClick(String url) {
        openUrl(url);
    }

    @Override
    public void onCurrentPageClick(int currentPage, int totalPages) {
        List<String> pages = new ArrayList<>();
        // Labels run from 1 to totalPages, so a topic with 0 pages gives an empty list.
        for (int page = 1; page <= totalPages; page++) {
            pages.add(String.valueOf(page));
        }
        PaginationDialogFragment.newInstance(pages, currentPage)
                .show(getSupportFragmentManager(), "topic_pagination");
    }

    @Override
    public void onPageSelected(int selectedIndex) {
        // Uses the same path as tapping a page. The index becomes the page text unchanged.
        onPageClick(String.valueOf(selectedIndex));
    }

    @Override
    public void onPageClick(@Nullable String page) {
        if (page == null) return;
        getPresenter().loadTopicDetail(topicId, page, null, null, false, false);
        // Math.max turns a negative index into 0, so the list scrolls to the top when no comment
        // start is found.
        recyclerView.scrollToPosition(Math.max(adapter.indexOfCommentStart(), 0));
    }

    @Override
    public void onRelatedTopicClick(String id) {
        // A related topic opens as a new instance of this screen on top of this one. The current
        // topic is not reloaded.
        start(this, id);
    }

    @Override
    public void onRelatedAdsClick(String url) {
        openUrl(url);
    }

    @Override
    public void onReplyExpandClick(int position, Reply reply) {
        if (position < 0) return;
        // The replies returned by getAndRemoves are the ones to show. If the reply holds none
        // afterwards, its row is removed; otherwise the row stays and is rebound as no longer the
        // first. Either way the shown replies are then added at that position.
        List<Topic> shown = reply.getAndRemoves(REPLY_LIMIT);
        if (reply.getReplies() == null || reply.getReplies().isEmpty()) {
            adapter.removeItemAt(position);
        } else {
            reply.setFirst(false);
            adapter.notifyItemChanged(position);
        }
        adapter.addReplyItems(position, shown);
    }

    @Override
    public void onAuthorClick(Author author) {
        getPresenter().onAuthorClick(author);
    }

    @Override
    public void onOptionClick(View view, TopicMember member) {
        getPresenter().onMemberClick(view, member);
    }

    @Override
    public void onUrlClick(String url) {
        openUrl(url);
    }

    @Override
    public void onVoteClick(Emotion emotion) {
        getPresenter().onEmotionClick(emotion);
    }

    @Override
    public void onEmotionSelect(EmotionType type, Emotion emotion) {
        getPresenter().onEmotionSelected(type, emotion, false);
    }

    @Override
    public void onEmotionCountClick(Emotion emotion) {
        // Named by class, as the lists name this screen, so the topic screen does not tie its
        // compile to the emotion list's.
        Intent intent = new Intent().setClassName(this, EMOTION_LIST_ACTIVITY);
        // Empty ids are sent as null rather than as empty strings, so the list screen sees either
        // a real id or nothing.
        intent.putExtra("extra_topic_id", emotion.getTopicId());
        intent.putExtra("extra_comment_id", emptyToNull(emotion.getCommentId()));
        intent.putExtra("extra_comment_no", emptyToNull(emotion.getCommentNumber()));
        intent.putExtra("extra_reply_id", emptyToNull(emotion.getReplyId()));
        intent.putExtra("extra_reply_no", emptyToNull(emotion.getReplyNumber()));
        startActivity(intent);
    }

    // ---- Option menu of a post ---------------------------------------------------------------

    @Override
    public void onSelectedOptionSelected(SheetActionItem item, @Nullable String fragmentTag) {
        // The post travels in the item's bundle under extra_footer_item. An item without it, or
        // without a bundle, is ignored.
        TopicMember member = item.getBundle() != null ? item.getBundle().getParcelable("extra_footer_item") : null;
        if (member == null) return;
        // The item id picks the action. Two ids lead to the same pin toggle, and two others both
        // go to chooseComment, which differs only in the action path.
        switch (item.getId()) {
            case 100:
                startActivityForResult(CommentActivity.newReplyIntent(this, topicId, member), REQUEST_COMMENT);
                break;
            case 101:
                // A post with no comment id opens the topic editor, without a result. Otherwise it
                // opens the comment editor, whose RESULT_OK reloads the list.
                if (TextUtils.isEmpty(member.getCommentId())) {
                    startActivity(NewTopicActivity.newEditIntent(this, topicId));
                } else {
                    startActivityForResult(CommentActivity.newEditIntent(this, topicId, member), REQUEST_COMMENT);
                }
                break;
            case 102:
            case 103:
                getPresenter().onPinToggle(topicId, member.getCommentNo());
                break;
            case 104:
                ReportActivity.startActivity(this, topicId, member);
                break;
            case 112:
            case 113:
                chooseComment(item.getId() == 113 ? "send_select_best_answer" : "send_select_owner", member);
                break;
            case 111:
                // topicTitle returns null before the topic is loaded, so the share dialog may get
                // no title.
                ShareDialogFragment.newInstance(topicId, topicTitle())
                        .show(getSupportFragmentManager(), "topic_share");
                break;
            case 106:
                getPresenter().followMember(topicId, "3", member);
                break;
            case 107:
                getPresenter().followMember(topicId, "1", member);
                break;
            case 108:
                getPresenter().followMember(topicId, "4", member);
                break;
            case 109:
                getPresenter().unfollowTopic(topicId, member);
                break;
            default:
                break;
        }
    }

    /** The title of the topic shown, null before it is loaded. */
    @Nullable
    private String topicTitle() {
        // Walks the adapter's items and returns the title of the first TopicTitle found. A null
        // list or one with no title row gives null.
        if (adapter.getItems() == null) return null;
        for (Object item : adapter.getItems()) {
            if (item instanceof TopicTitle) return ((TopicTitle) item).getTitle();
        }
        return null;
    }

    /**
     * Sends the post's comment as the topic's owner's choice or best answer, under the resource
     * API's base (off45pt/) and signed as the older acknowledge is; the reloaded topic shows it as
     * its selected comment.
     */
    private void chooseComment(String action, TopicMember member) {
        AccountManager account = KoinJavaComponent.get(AccountManager.class);
        // A signed-out member is sent to login and nothing is sent.
        if (!account.isLoggedIn()) {
            showLoginRequired();
            return;
        }
        // One map feeds both the signature and the values sent. Each value passed separately is
        // read back from the map, so the signed values and the sent values always agree.
        Map<String, String> fields = new HashMap<>();
        fields.put("topic_id", topicId);
        fields.put("comment_id", member.getCommentId());
        fields.put("access_token", account.getAccessToken());
        fields.put("nonce", GenerateNonceUtils.Companion.generateNonce());
        fields.put("device_os", "android");
        fields.put("app_version", KoinJavaComponent.get(AppPreferences.class).getAppVersion());
        // The address is the resource base HttpUrl taken from Koin with the action path appended.
        // The outcome arrives through the observer registered in setupViews.
        topicViewModel.getSendSelectBestAnswer(KoinJavaComponent.get(HttpUrl.class, NetworkModule_2Kt.getRESOURCE_URL()) + action,
                topicId, member.getCommentId(), fields.get("access_token"), fields.get("nonce"), "android",
                fields.get("app_version"), GenerateSignatureUtils.Companion.sign(fields, topicViewModel.getSecretKey()));
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    private void openUrl(String url) {
        // Null or empty urls are dropped before they reach the browser helper.
        if (TextUtils.isEmpty(url)) return;
        BrowserHelper.openUrl(url, this);
    }
}
