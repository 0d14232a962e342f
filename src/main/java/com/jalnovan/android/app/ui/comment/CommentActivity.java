/*
 * Runs one comment form for a topic, driven by the extras that readExtras copies into fields:
 * edit, commentId and replyId choose the title, the send action, the delete menu and which text is
 * loaded. The send button starts disabled. initData and restoreData ask the presenter for a
 * permission check, and the presenter then answers with showCommentForm or showNotAllowed. In edit
 * mode, initData also asks for the comment's detail, and showCommentDetail puts its text in the
 * field. The sticker popup reports each pick back here, and the sticker is inserted at the cursor.
 * Each success callback sets RESULT_OK with the topic id and closes the screen.
 */
package com.jalnovan.android.app.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity;
import com.jalnovan.android.app.ui.pantiptoy.JalnovanToyGridView;
import com.jalnovan.android.app.ui.pantiptoy.JalnovanToyPopup;
import com.jalnovan.android.app.ui.pantiptoy.PreviewToyPopup;
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData;
import com.jalnovan.android.app.ui.topic.TopicActivity;
import com.jalnovan.android.data.model.response.TopicDetailData;
import com.jalnovan.android.data.model.shared.Description;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.CommentRepository;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.repository.ApiRepository;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * The comment screen of a topic: writes a comment, or a reply to a comment (comment id and number
 * given); to edit, it loads one's own comment (or its reply, with the reply id and number) and
 * saves or deletes it. The result carries the topic id and the new comment's number.
 */
public class CommentActivity extends JalnovanMvpActivity<CommentContract.Presenter>
    implements CommentContract.View, JalnovanToyGridView.OnJalnovanToyClickedListener {

  /**
   * The same key names the topic both in the incoming extras and in every result intent this
   * screen sets.
   */
  public static final String EXTRA_TOPIC_ID = "topic_id";
  public static final String EXTRA_COMMENT_ID = "comment_id";
  public static final String EXTRA_COMMENT_NO = "comment_no";
  public static final String EXTRA_REPLY_ID = "reply_id";
  public static final String EXTRA_REPLY_NO = "reply_no";
  public static final String EXTRA_EDIT = "comment_edit";
  /**
   * Only showSubmitSuccess puts this key; the report and delete results carry just the topic id.
   */
  public static final String RESULT_COMMENT_NO = "result_comment_no";

  private EditText commentEditText;
  private Button sendButton;
  private JalnovanToyPopup toyPopup;
  private PreviewToyPopup toyPreview;
  /**
   * readExtras sets these fields from the extras. Any extra that is absent stays null, so a null
   * commentId outside edit mode means a new comment on the topic itself.
   */
  private String topicId;
  private String commentId;
  private String commentNo;
  private String replyId;
  private String replyNo;
  private boolean edit;

  /**
   * Koin resolves these only when injectDependencies calls getValue.
   */
  Lazy<ApiRepository> repository = KoinJavaComponent.inject(ApiRepository.class);
  Lazy<CommentRepository> commentRepository = KoinJavaComponent.inject(CommentRepository.class);
  Lazy<RxThread> schedulerProvider = KoinJavaComponent.inject(RxThread.class);
  Lazy<AccountManager> accountManager = KoinJavaComponent.inject(AccountManager.class);

  public static Intent newIntent(Context context, String topicId) {
    return new Intent(context, CommentActivity.class).putExtra(EXTRA_TOPIC_ID, topicId);
  }

  /**
   * "Reply" on a post of the topic screen: a new comment for the topic itself, else a reply to
   * the post's comment (a reply's row carries its comment's id and number).
   */
  public static Intent newReplyIntent(Context context, String topicId, TopicMember post) {
    Intent intent = newIntent(context, topicId);
    // isEmpty is true for both null and "", so a post with no comment id gives a plain topic
    // comment intent.
    if (!TextUtils.isEmpty(post.getCommentId())) {
      intent.putExtra(EXTRA_COMMENT_ID, post.getCommentId())
          .putExtra(EXTRA_COMMENT_NO, post.getCommentNo());
    }
    return intent;
  }

  /** "Edit" on one's own comment or reply of the topic screen. */
  public static Intent newEditIntent(Context context, String topicId, TopicMember post) {
    // The comment id and number are put even when the post has none, and they are then null
    // extras.
    Intent intent = newIntent(context, topicId).putExtra(EXTRA_EDIT, true)
        .putExtra(EXTRA_COMMENT_ID, post.getCommentId())
        .putExtra(EXTRA_COMMENT_NO, post.getCommentNo());
    if (!TextUtils.isEmpty(post.getReplyId())) {
      intent.putExtra(EXTRA_REPLY_ID, post.getReplyId()).putExtra(EXTRA_REPLY_NO, post.getReplyNo());
    }
    return intent;
  }

  @Override protected void injectDependencies() {
    CommentPresenter.create(this, repository.getValue(), commentRepository.getValue(),
        schedulerProvider.getValue(), accountManager.getValue());
  }

  @Override protected void readExtras(Bundle extras) {
    topicId = extras.getString(EXTRA_TOPIC_ID);
    commentId = extras.getString(EXTRA_COMMENT_ID);
    commentNo = extras.getString(EXTRA_COMMENT_NO);
    replyId = extras.getString(EXTRA_REPLY_ID);
    replyNo = extras.getString(EXTRA_REPLY_NO);
    // getBoolean gives false when the extra is missing, so only newEditIntent turns edit mode on.
    edit = extras.getBoolean(EXTRA_EDIT);
  }

  @Override protected void initStateFromBundle(Bundle savedInstanceState) {
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_comment;
  }

  @Override protected void bindViews() {
    commentEditText = findViewById(R.id.edittext_comment);
    sendButton = findViewById(R.id.button_send_comment);
  }

  @Override protected void setupViews() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      // Edit mode wins. Otherwise a null commentId gives the comment title, and any comment id
      // gives the reply title. For example, edit=false with commentId "42" shows the reply title.
      getSupportActionBar().setTitle(edit ? R.string.comment_edit_title
          : commentId == null ? R.string.comment_title : R.string.comment_reply_title);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The form stays disabled until the permission check allows it.
    sendButton.setEnabled(false);
    sendButton.setOnClickListener(this::onSendClicked);
    // The sticker keyboard covers the soft keyboard; its grids report picks to this screen.
    ViewGroup root = findViewById(android.R.id.content);
    toyPopup = new JalnovanToyPopup(this);
    toyPopup.setRootView(root);
    toyPopup.setSizeForSoftKeyboard();
    toyPreview = new PreviewToyPopup(this, root);
    // A tap while the popup shows only closes it. Otherwise the field takes focus, the soft
    // keyboard is asked for, and then the popup is shown.
    findViewById(R.id.button_toy).setOnClickListener(v -> {
      if (toyPopup.isShowing()) {
        toyPopup.dismiss();
        return;
      }
      commentEditText.requestFocus();
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
          .showSoftInput(commentEditText, 0);
      toyPopup.showAtBottomPending();
    });
  }

  @Override public void onJalnovanToyClicked(JalnovanToyItemData toy) {
    // The selection is -1 when the field has none, so both ends are clamped to 0. A backward
    // selection has start after end, so min and max order them. For example, start 5 and end 2
    // replace characters 2 to 5 with the code, and a bare cursor at 3 just inserts it there.
    int start = Math.max(commentEditText.getSelectionStart(), 0);
    int end = Math.max(commentEditText.getSelectionEnd(), 0);
    commentEditText.getText().replace(Math.min(start, end), Math.max(start, end), toy.getCode());
  }

  @Override public void onJalnovanToyLongClicked(JalnovanToyItemData toy, String group) {
    toyPreview.setPreview(group, toy);
  }

  @Override public void onJalnovanToyTouchClicked(JalnovanToyItemData toy, MotionEvent event) {
    // The preview opened by a long click stays up while the finger is down. It closes on release
    // or on a cancelled gesture.
    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      toyPreview.dismiss();
    }
  }

  @Override protected void initData() {
    // The permission check runs first. In edit mode, only the comment id is sent, with null as the
    // second argument.
    getPresenter().checkCommentPermission();
    if (edit) {
      getPresenter().loadCommentDetail(commentId, null);
    }
  }

  @Override protected void saveState(Bundle state) {
  }

  @Override protected void restoreState(Bundle state) {
  }

  /**
   * Unlike initData, this does not reload the comment detail.
   */
  @Override protected void restoreData() {
    getPresenter().checkCommentPermission();
  }

  private void onSendClicked(View view) {
    // The text is trimmed, so a message of only spaces sends nothing.
    String comment = commentEditText.getText().toString().trim();
    if (TextUtils.isEmpty(comment)) {
      return;
    }
    if (edit) {
      getPresenter().reportComment(topicId, comment, commentId, commentNo, replyId, replyNo);
    } else if (commentId == null) {
      getPresenter().submitComment(topicId, comment);
    } else {
      getPresenter().submitEditedComment(topicId, commentId, comment, commentNo, null);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (edit) {
      // Only an edit screen gets the delete item.
      getMenuInflater().inflate(R.menu.menu_comment, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_action_delete_comment) {
      // When a reply is being edited, its id is deleted; otherwise the comment's id is.
      getPresenter().deleteComment(topicId, replyId != null ? replyId : commentId);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void showCountDown(int seconds, String topicId, String url) {
    // The string resource takes the topic id as a format argument, and the literal {time}
    // placeholder is then replaced with the seconds. For example, 30 gives "30" in place of
    // {time}. Html.fromHtml renders any markup in the message.
    String message = getString(R.string.comment_reply_waiting_message, topicId)
        .replace("{time}", String.valueOf(seconds));
    new AlertDialog.Builder(this)
        .setTitle(R.string.common_notice)
        .setMessage(Html.fromHtml(message))
        .setPositiveButton(R.string.comment_view_last, (dialog, which) ->
            TopicActivity.start(this, topicId))
        .setNegativeButton(R.string.common_ok, null)
        .show();
  }

  @Override public void showSubmitSuccess(String topicId, String commentNo) {
    // The caller gets the topic and the number of the new comment, so it can find that comment.
    hideLoading();
    Intent result = new Intent()
        .putExtra(EXTRA_TOPIC_ID, topicId)
        .putExtra(RESULT_COMMENT_NO, commentNo);
    setResult(RESULT_OK, result);
    finish();
  }

  @Override public void showCommentList(List<TopicDetailData.Comment> comments) {
    // The list itself is not shown here; only the loading state ends.
    hideLoading();
  }

  /** The text of the comment being edited, or of its reply [replyId]. */
  @Override public void showCommentDetail(TopicDetailData.Comment comment) {
    // With a null comment, the field keeps whatever it holds.
    if (comment == null) {
      return;
    }
    List<Description> body = comment.e();
    // Every reply is checked, so if several share replyId the last one wins. If none matches, the
    // comment's own body stays.
    if (replyId != null && comment.l() != null) {
      for (TopicDetailData.Reply reply : comment.l()) {
        if (replyId.equals(reply.a())) {
          body = reply.e();
        }
      }
    }
    // Description.plainText turns the body parts into the text that is edited.
    commentEditText.setText(Description.plainText(body));
  }

  @Override public void showCommentPage(List<TopicDetailData.Comment> comments, int page) {
  }

  @Override public void showReportSuccess(String message, String range) {
    showToast(message);
    // Report and delete both finish with RESULT_OK and the topic id, but no comment number.
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOPIC_ID, topicId));
    finish();
  }

  @Override public void showDeleteSuccess(String message) {
    // A delete with no message closes the screen without a toast.
    if (message != null) {
      showToast(message);
    }
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOPIC_ID, topicId));
    finish();
  }

  @Override public void showCommentForm() {
    // This is the only place the send button is enabled after setupViews disables it.
    sendButton.setEnabled(true);
  }

  @Override public void showNotAllowed() {
    // The text field is disabled, and the send button stays disabled unless showCommentForm
    // already enabled it.
    commentEditText.setEnabled(false);
    showMessage(getString(R.string.comment_not_allowed));
  }
}
