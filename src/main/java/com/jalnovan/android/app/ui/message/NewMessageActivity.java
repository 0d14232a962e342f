/*
 * Screen for writing a new private message. In the recipient field, each chosen member becomes a
 * comma-ended chip that carries a MessageRecipient span, and the text after the last comma is the
 * live search query sent to the presenter. The presenter's showMembers callback fills the
 * suggestion list, and showMessage2 opens the created conversation. Title and recipient counters
 * update from text watchers, while the content is edited in a separate activity and comes back
 * through onActivityResult. Recipient data lives only in the spans of sendToEditText, so
 * getRecipientIds and the counter reread it on each call, and leaving with any input asks for
 * confirmation first.
 */
package com.jalnovan.android.app.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.base.BanStatusMvpActivity;
import com.jalnovan.android.app.ui.imageuploader.ImageUploaderActivity;
import com.jalnovan.android.app.ui.message.adapter.MemberAdapter;
import com.jalnovan.android.app.ui.message.model.MessageRecipient;
import com.jalnovan.android.app.ui.newtopic.createtopicdetail.CreateTopicDetailActivity;
import com.jalnovan.android.app.utils.ChipUtils;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.common.recycler.ItemDividerDecoration;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.shared.Member;
import com.jalnovan.androidx.util.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class NewMessageActivity extends BanStatusMvpActivity<MessageContract.MemberActions>
    implements MemberAdapter.OnMemberClickListener, MessageContract.MessageView {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.edittext_msg_title) EditText msgTitleEditText;
  @BindView(R.id.edittext_msg_content) EditText msgContentEditText;
  @BindView(R.id.recycler_search_member) RecyclerView searchMemberRecycler;
  @BindView(R.id.textview_msg_title_counter) TextView msgTitleCounterTextView;
  @BindView(R.id.textview_msg_content_counter) TextView msgContentCounterTextView;
  @BindView(R.id.textview_msg_send_to_counter) TextView msgSendToCounterTextView;
  @BindView(R.id.edittext_msg_send_to) EditText sendToEditText;
  @BindView(R.id.tv_message_note) TextView tvMessageNote;


  /**
   * Koin lazies; their values are resolved only when injectDependencies calls getValue.
   */
  Lazy<ApiRepository> apiRepository = KoinJavaComponent.inject(ApiRepository.class);
  Lazy<RxThread> rxThread = KoinJavaComponent.inject(RxThread.class);
  Lazy<AccountManager> accountManager = KoinJavaComponent.inject(AccountManager.class);
  MemberAdapter memberAdapter;
  private String searchQuery;
  /**
   * Set from the extras. When non-null the screen has one fixed recipient: setupViews locks the
   * field, and this id always comes first in getRecipientIds.
   */
  String userId;
  String userName;
  /**
   * Whether the recipient text ended with a comma just before the current edit; beforeTextChanged
   * records it for onTextChanged.
   */
  boolean endsWithComma = false;
  private String titleText;
  private String contentText;

  @Override
  protected void injectDependencies() {
    NewMessageInjector.inject(this, apiRepository.getValue(), rxThread.getValue(), accountManager.getValue());
  }

  @Override
  protected void readExtras(Bundle extras) {
    // Both default to null when absent, which leaves the recipient field open for searching.
    userId = extras.getString("userId", null);
    userName = extras.getString("userName", null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Entry uses push_in, and finish plays the matching push_out on exit.
    overridePendingTransition(R.anim.push_in, R.anim.standing);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_new_message;
  }

  @Override
  protected void restoreData() {
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initAdapter(Bundle savedInstanceState) {
    // The activity is the adapter's click listener, so picking a suggestion calls onMemberClick.
    memberAdapter = new MemberAdapter(this);
  }

  @Override
  protected void saveState(Bundle outState) {
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
  }

  @Override
  protected void setupViews() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(R.string.new_message_title);
    }

    sendToEditText.addTextChangedListener(createSendToWatcher());
    sendToEditText.setOnKeyListener(createSendToKeyListener());

    searchMemberRecycler.setAdapter(memberAdapter);
    searchMemberRecycler.setLayoutManager(new LinearLayoutManager(this));
    searchMemberRecycler.addItemDecoration(new ItemDividerDecoration(this));

    msgTitleEditText.addTextChangedListener(createTitleWatcher());
    // Content is not typed here: a click opens the editor activity with the current text, and the
    // edited text returns under request 10002.
    msgContentEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent intent = new Intent(NewMessageActivity.this, CreateTopicDetailActivity.class);
        Bundle args = new Bundle();
        args.putString("toolbarTitle", getString(R.string.new_message_title));
        args.putString("content", msgContentEditText.getText().toString());
        intent.putExtras(args);
        startActivityForResult(intent, 10002);
      }
    });



    // Fixed-recipient mode shows the name as plain text and hides search, suggestions and the
    // recipient counter.
    if (userId != null) {
      sendToEditText.setText(userName);
      sendToEditText.setEnabled(false);
      sendToEditText.setFocusable(false);
      msgSendToCounterTextView.setVisibility(View.GONE);
      searchMemberRecycler.setVisibility(View.GONE);
    }

    // The flag-taking Html.fromHtml overload exists only from API 24, so older devices use the
    // one-argument form.
    if (Build.VERSION.SDK_INT >= 24) {
      tvMessageNote.setText(Html.fromHtml(ResourceUtils.INSTANCE.getString(R.string.message_please_note_message), 63));
    } else {
      tvMessageNote.setText(Html.fromHtml(ResourceUtils.INSTANCE.getString(R.string.message_please_note_message)));
    }
  }

  // Keeps typing at the end of the recipients and deletes a whole recipient chip at once.
  private View.OnKeyListener createSendToKeyListener() {
    return new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {

        // A non-delete key pressed while the caret sits away from the end moves the caret to the
        // end and is swallowed, so text can't be typed inside or between chips. The matching
        // key-up is swallowed as well.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode != KeyEvent.KEYCODE_DEL) &&
            (sendToEditText.getSelectionStart() == sendToEditText.getSelectionEnd()) &&
            sendToEditText.getSelectionStart() != sendToEditText.getText().length()) {
          sendToEditText.setSelection(sendToEditText.getText().length());
          return true;
        }

        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode != KeyEvent.KEYCODE_DEL) &&
            (sendToEditText.getSelectionStart() == sendToEditText.getSelectionEnd()) &&
            sendToEditText.getSelectionStart() != sendToEditText.getText().length()) {
          return true;
        }

        // A delete right after a completed chip (text ending in a comma) removes the whole chip on
        // key-down. Key-up is consumed as well, so nothing else gets deleted.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
          EditText editText = (EditText) v;
          if (editText.getText().toString().endsWith(",")) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
              removeLastSpan(v);
              return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
              return true;
            }
          }
        }

        // Swallowing Enter keeps the field to one line; all other keys pass through.
        return event.getAction() == KeyEvent.ACTION_DOWN
            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
      }
    };
  }

  private TextWatcher createTitleWatcher() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows how many of 200 characters are left, in red from 195 typed on. For example, 196
        // typed shows 4 in red.
        msgTitleCounterTextView.setText(String.valueOf(200 - s.length()));
        msgTitleCounterTextView.setTextColor(s.length()>= 195 ? Color.RED :
                ContextCompat.getColor(NewMessageActivity.this, R.color.create_topic_counter));
      }
    };
  }

  private TextWatcher createSendToWatcher() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        endsWithComma = s.toString().endsWith(",");
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before - count == 1 means exactly one character was removed. If the text had ended with
        // a comma, that deletion took a chip's comma, so the chip at the caret is removed as well.
        if (((before - count) == 1) && endsWithComma) {
          endsWithComma = false;
          removeLastSpan(sendToEditText);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        String textInEditText = s.toString();
        // The query is the text after the last comma, or all of the text when there is none. For
        // example, "alice,bo" has its comma at 5, giving the query "bo".
        int indexOfLastComma = findLastCommaIndex(textInEditText);
        searchQuery = textInEditText.substring(indexOfLastComma + 1);

        // The current recipient list goes to the presenter along with the query.
        getPresenter().showSearchResults(searchQuery, getRecipientIds());

        // An empty query hides the suggestions at once, whatever results come back.
        if (searchQuery.length() == 0) searchMemberRecycler.setVisibility(View.GONE);

        updateRecipientCounter();
      }
    };
  }

  /**
   * Acts only on a collapsed caret. It takes the first MessageRecipient span touching the caret,
   * deletes its text (name and comma) and drops the span; with no span there, nothing changes.
   */
  private void removeLastSpan(View v) {
    Editable txt = ((EditText) v).getText();
    int start = Selection.getSelectionStart(txt);
    int end = Selection.getSelectionEnd(txt);

    if (start == end) {
      MessageRecipient[] recipientSpans = txt.getSpans(start, end, MessageRecipient.class);
      if (recipientSpans.length > 0) {
        // remove the span
        txt.replace(txt.getSpanStart(recipientSpans[0]), txt.getSpanEnd(recipientSpans[0]), "");
        txt.removeSpan(recipientSpans[0]);
      }
    }
  }

  /**
   * Scans backwards and returns the last comma's index, or -1 when there is none, so callers that
   * use index + 1 start at 0.
   */
  private int findLastCommaIndex(String text) {
    int toIndex = text.length() - 1;

    for (int i = toIndex; i >= 0; i--) {
      if (text.charAt(i) == ',') {
        return i;
      }
    }

    return -1;
  }

  @OnClick(R.id.button_send_message)
  public void onViewClicked(View view) {
    int id = view.getId();

    if (id == R.id.button_send_message) {
      titleText = msgTitleEditText.getText().toString();
      contentText = msgContentEditText.getText().toString();

      // Recipients are read from the chips at send time, as the list getRecipientIds builds.
      getPresenter().sendMessage(getRecipientIds(),titleText,contentText);
    }
  }

  /**
   * Negative-button handler that does nothing. AlertDialog closes on the click, so the user stays
   * on the screen.
   */
  private static void ignoreBackClick(DialogInterface dialog, int which) {
  }

  @Override
  public void onBackPressed() {
    // Any title, content or recipient counts as unsaved input. With a fixed userId the recipient
    // list is never empty, so in that mode the dialog always shows.
    if (msgTitleEditText.getText().length() > 0 || msgContentEditText.getText().length() > 0 ||
        getRecipientIds().size() > 0) {
      showDiscardDialog();
    } else {
      setResult(RESULT_OK);
      finish();
    }
  }

  private void showDiscardDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(NewMessageActivity.this, R.style.AlertDialog_Red);
    builder.setTitle(R.string.common_notice);
    builder.setMessage(R.string.create_topic_unsave_warning);
    builder.setPositiveButton(R.string.common_cancel_send, (dialog, which) -> onDiscardConfirmed(dialog, which));
    builder.setNegativeButton(R.string.common_back, (dialog, which) -> ignoreBackClick(dialog, which));
    builder.create().show();
  }

  private void onDiscardConfirmed(DialogInterface dialog, int which) {
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void showMembers(List<Member> member) {
    searchMemberRecycler.setVisibility(View.VISIBLE);
    // The list ends up hidden when a fixed recipient is set or the query is empty, and shown
    // otherwise; the items are set either way.
    searchMemberRecycler.setVisibility(userId != null ? View.GONE : View.VISIBLE);
    if (searchQuery.length() == 0) {
      searchMemberRecycler.setVisibility(View.GONE);
    }

    memberAdapter.setItems(member);
  }

  @Override
  public void showMessage2(String pmId) {

    // The new conversation opens under its pmId and this screen finishes.
    Intent intent = new Intent(this, MessageListActivity.class);
    intent.putExtra("pmId", pmId);
    startActivityForResult(intent, 100);
    finish();
  }

  @Override
  public void onMemberClick(Member member) {
    String name = member.getName();
    Editable editableText = sendToEditText.getEditableText();
    String sendToString = editableText.toString();

    // Nothing is added when the field is empty or the member has no name.
    if (sendToString.equals("")) {
      return;
    }
    if (name == null) {
      return;
    }

    // The partial query after the last comma is replaced. For "alice,bo" the comma is at 5, so
    // "bo" from 6 onward is removed; with no comma, everything from 0 is removed.
    int indexOfLastComma = findLastCommaIndex(sendToString);
    indexOfLastComma = (indexOfLastComma == -1) ? 0 : indexOfLastComma + 1;
    editableText.replace(indexOfLastComma, sendToString.length(), "");

    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(name).append(",");

    Drawable drawable = ChipUtils.createChipDrawable(sendToEditText, name + ",");
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

    // The span range covers the name and its comma. For "bob" the builder holds "bob,", so start
    // is 4-3-1=0 and end is 4.
    int startIndex = builder.length() - name.length() - 1;
    int endIndex = builder.length();

    // The ImageSpan draws the chip, and the MessageRecipient span carries the member's id and
    // name. Both share one range, so deleting that text removes the chip and its data together.
    builder.setSpan(new ImageSpan(drawable), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new MessageRecipient(member.getId(), name), startIndex, endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    sendToEditText.append(builder);

    updateRecipientCounter();
    searchMemberRecycler.setVisibility(View.GONE);

    limitRecipients();
  }

  private void limitRecipients() {
    // Only at exactly 20 recipients (a fixed userId counts) is the length filter pinned to the
    // current text length, which blocks further typing. It stays until setFilters is called again.
    if (getRecipientIds().size() == 20) {
      int length = sendToEditText.length();
      InputFilter[] inputFilters = { new InputFilter.LengthFilter(length) };
      sendToEditText.setFilters(inputFilters);
    }
  }

  public void updateRecipientCounter() {
    Editable editable = sendToEditText.getText();
    MessageRecipient[] movieSpans = editable.getSpans(0, editable.toString().length(),
        MessageRecipient.class);

    // Shows 20 minus the number of chips, in red from 17 chips on (3 or fewer left). A fixed
    // userId has no chip, so it is not counted here.
    msgSendToCounterTextView.setText(
        getString(R.string.new_message_member_count, String.valueOf(20 - movieSpans.length)));
    msgSendToCounterTextView.setTextColor(
        movieSpans.length >= 17 ? Color.RED : ContextCompat.getColor(this, R.color.create_topic_counter));
  }

  private List<String> getRecipientIds() {
    Editable editable = sendToEditText.getText();
    MessageRecipient[] movieSpans = editable.getSpans(0, editable.toString().length(),
        MessageRecipient.class);
    // The fixed userId comes first, followed by getName() of each MessageRecipient span found in
    // the field.
    List<String> userIds = new ArrayList<>();
    if (userId != null) {
      userIds.add(userId);
    }
    for (int i = 0; i < movieSpans.length; i++) {
      userIds.add(movieSpans[i].getName());
    }
    return userIds;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Images picked under 10000 are handed to the uploader, whose result arrives under 10001.
    if (requestCode == 10000 && resultCode == RESULT_OK) {

      ArrayList<String> pickedList = data.getStringArrayListExtra("result_multiple_image_uri");
      Intent intent = new Intent(this, ImageUploaderActivity.class);
      intent.putStringArrayListExtra("extra_picked_images", pickedList);
      startActivityForResult(intent, 10001);
    }
    if (requestCode == 10001 && resultCode == RESULT_OK) {

      String codesString = data.getStringExtra("RESULT_SELECTED_IMAGES");
      // Image codes are inserted at the caret, with each literal backslash-n pair turned into a
      // real line break.
      msgContentEditText.getText().insert(msgContentEditText.getSelectionStart(), codesString.replaceAll("\\\\n","\n"));
    }
    if (requestCode == 10002 && resultCode ==RESULT_OK){
      String contentString = data.getStringExtra("contentResult");
      msgContentEditText.setText(contentString);
      // The counter shows 10000 minus the length, with grouping. For example, 2,500 characters
      // gives 7500, shown as 7,500 in a locale that groups with commas.
      int size2 = 10000 - contentString.length();
      DecimalFormat df = new DecimalFormat("#,###");
      msgContentCounterTextView.setText(df.format(size2));
    }
  }

  @Override
  public void showLoadError() {
    // A search failure just hides the suggestion list.
    searchMemberRecycler.setVisibility(View.GONE);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.standing, R.anim.push_out);
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_default_close, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_action_close:
        // Close mirrors onBackPressed: prompt when there is input, otherwise finish with
        // RESULT_OK.
        if (msgTitleEditText.getText().length() > 0 || msgContentEditText.getText().length() > 0 ||
                getRecipientIds().size() > 0) {
          showDiscardDialog();
        } else {
          setResult(RESULT_OK);
          finish();
        }
        return true;

    }
    return super.onOptionsItemSelected(item);
  }
}
