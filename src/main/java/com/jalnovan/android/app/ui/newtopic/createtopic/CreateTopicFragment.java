/*
 * Drives the topic form for both creating and editing a topic. The arguments decide the mode: the
 * edit flag makes initData ask the presenter to load the topic and lets sending skip validation,
 * while new topics carry category, type index and an optional club. The presenter keeps the tag
 * list and reports back through the show callbacks, which fill fields and mirror tags. Content
 * editing, tag picking and image upload run in other activities, whose results come back through
 * onActivityResult by request code. Countdown timers of the wait dialog are held in a shared
 * CompositeDisposable that onDestroyView clears.
 */
package com.jalnovan.android.app.ui.newtopic.createtopic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.base.JalnovanMvpFragment;
import com.jalnovan.android.app.ui.imageuploader.ImageUploaderActivity;
import com.jalnovan.android.app.ui.newtopic.createtopicdetail.CreateTopicDetailActivity;
import com.jalnovan.android.app.ui.tagpicker.TagPickerActivity;
import com.jalnovan.android.app.ui.topic.TopicActivity;
import com.jalnovan.android.app.view.CreateTopicTagLayout;
import com.jalnovan.android.common.text.SimpleTextWatcher;
import com.jalnovan.android.common.utils.DialogUtils;
import com.jalnovan.android.common.utils.LongClickToCopyMenuHelper;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.repository.ApiRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CreateTopicFragment extends JalnovanMvpFragment<CreateTopicContract.Presenter>
    implements CreateTopicContract.View {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.edittext_topic_title) EditText topicTitleEditText;
  @BindView(R.id.textview_topic_title_counter) TextView topicTitleCounterTextView;
  @BindView(R.id.edittext_topic_content) EditText topicContentEditText;
  @BindView(R.id.textview_topic_content_counter) TextView topicContentCounterTextView;
  @BindView(R.id.toolbox) View toolboxView;
  @BindView(R.id.layout_tags_container) LinearLayout tagsContainerLayout;
  @BindView(R.id.button_add_tags) LinearLayout addTagsButton;
  @BindView(R.id.tags_view) CreateTopicTagLayout tagsView;
  @BindView(R.id.button_send_topic) Button sendTopicButton;
  private String category;
  private int topicTypeId;
  private String clubId;
  private String toolbarTitle;
  /**
   * Recorded from showTopicForEdit; the lock itself is enforced by making the title non-focusable.
   */
  private boolean titleLocked;
  private String editTopicId;
  /**
   * Created in loadData; onTitleLongClick tolerates it still being null.
   */
  private LongClickToCopyMenuHelper titleFocusHelper;
  /**
   * Holds running countdown timers so onDestroyView can stop them; each dialog removes its own
   * timer when dismissed.
   */
  private final CompositeDisposable countDownDisposables = new CompositeDisposable();

  Lazy<ApiRepository> tagsUseCase = KoinJavaComponent.inject(ApiRepository.class);
  Lazy<RxThread> userSession = KoinJavaComponent.inject(RxThread.class);
  Lazy<AccountManager> configStore = KoinJavaComponent.inject(AccountManager.class);

  /**
   * Sets no edit flag, so the fragment runs in create mode and sending goes through validation.
   */
  public static CreateTopicFragment newInstance(String category, int topicTypeId, String clubId) {
    Bundle args = new Bundle();
    CreateTopicFragment fragment = new CreateTopicFragment();
    args.putString("argument_topic_category", category);
    args.putInt("argument_topic_type_id", topicTypeId);
    args.putString("argument_club_id", clubId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Passes only the topic id and edit flag, so readArguments yields category "normal", topicTypeId
   * 0 and a null clubId.
   */
  public static Fragment newEditInstance(boolean isEdit, String topicId) {
    Bundle args = new Bundle();
    CreateTopicFragment fragment = new CreateTopicFragment();
    args.putString("argument_topic_id", topicId);
    args.putBoolean("argument_action_edit", isEdit);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void setupViews() {
    // Resolves the three lazily injected dependencies here, on first use, and hands them to the
    // presenter factory together with this view.
    CreateTopicPresenter.create(this, tagsUseCase.getValue(), userSession.getValue(),
        configStore.getValue());
  }

  @Override protected void readArguments(Bundle arguments) {
    category = arguments.getString("argument_topic_category", "normal");
    topicTypeId = arguments.getInt("argument_topic_type_id");
    clubId = arguments.getString("argument_club_id", null);
    editTopicId = arguments.getString("argument_topic_id");
  }

  @Override protected void loadData() {
    setHasOptionsMenu(true);
    setupToolbar(toolbar);
    if (getActionBarSupport() != null) {
      // Checked in order: edit first, then club (non-empty clubId), then normal type. Each branch
      // sets toolbarTitle, which is later passed to the detail editor.
      if (getArguments().getBoolean("argument_action_edit", false)) {
        toolbarTitle = getString(R.string.create_topic_edit_title);
        getActionBarSupport().setTitle(R.string.create_topic_edit_title);
        getActionBarSupport().setDisplayHomeAsUpEnabled(true);
      } else if (clubId != null && !(clubId.equals(""))) {
        toolbarTitle = getString(R.string.newtopic_club_title);
        getActionBarSupport().setTitle(R.string.newtopic_club_title);
        // Club topics hide the tags area.
        tagsContainerLayout.setVisibility(View.GONE);
        getActionBarSupport().setDisplayHomeAsUpEnabled(true);
      } else {
        // topicTypeId indexes the topic_type_names array, so id 2 takes the third name; an index
        // outside the array throws.
        toolbarTitle = getString(R.string.create_topic_type_title,
            getResources().getStringArray(R.array.topic_type_names)[topicTypeId]);

        getActionBarSupport().setTitle(toolbarTitle);
        tagsContainerLayout.setVisibility(View.VISIBLE);
        getActionBarSupport().setDisplayHomeAsUpEnabled(true);
      }
    }

    titleFocusHelper = new LongClickToCopyMenuHelper(topicTitleEditText);
    topicTitleEditText.addTextChangedListener(titleCounterWatcher());
    topicContentEditText.addTextChangedListener(contentCounterWatcher());
    // A long press only does something when the title is locked; see onTitleLongClick.
    topicTitleEditText.setOnLongClickListener(this::onTitleLongClick);
    // Tapping the content opens the full-screen detail editor with the current text. Its result
    // returns under request 30001 and replaces the content.
    topicContentEditText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CreateTopicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toolbarTitle", toolbarTitle);
        bundle.putString("content", topicContentEditText.getText().toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, 30001);
      }
    });
  }

  // A locked (non-focusable) title can still be copied via long click.
  private boolean onTitleLongClick(View view) {
    // Returning false leaves the default long-click handling for an editable title.
    if (topicTitleEditText.isFocusable()) return false;
    if (titleFocusHelper == null) return false;
    titleFocusHelper.display();
    return true;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_close, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_action_close:
        // Close finishes the whole activity, while popFragment passes false so only this fragment
        // is popped.
        if (hasUnsavedContent()) {
          showDiscardDialog(true);
        } else {
          getActivity().finish();
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_create_topic;
  }

  @Override protected void refreshData() {

  }

  @Override protected void initData() {
    boolean isEdit = getArguments().getBoolean("argument_action_edit", false);
    if (isEdit) {
      // Only edit mode loads anything; editTopicId comes from readArguments.
      getPresenter().loadTopic(editTopicId);
    }
  }

  @Override protected void initState(Bundle savedInstanceState) {

  }

  @Override protected void saveState(Bundle outState) {
    // Keeps category, type and club across recreation; restoreState reads them back under the same
    // keys.
    outState.putString("key_topic_category", category);
    outState.putInt("key_topic_type_id", topicTypeId);
    outState.putString("key_club_id", clubId);
  }

  @Override protected void restoreState(Bundle savedInstanceState) {
    category = savedInstanceState.getString("key_topic_category");
    topicTypeId = savedInstanceState.getInt("key_topic_type_id");
    clubId = savedInstanceState.getString("key_club_id");
  }

  @Override public boolean popFragment() {
    if (hasUnsavedContent()) {
      showDiscardDialog(false);
      return true;
    }
    return super.popFragment();
  }

  protected boolean hasUnsavedContent() {
    // Any title text, any content or at least one tag counts. Whitespace-only text also counts,
    // since the lengths are not trimmed.
    return topicTitleEditText.getText().length() > 0 ||
        topicContentEditText.getText().length() > 0 ||
        getPresenter().getTags().size() > 0;
  }

  protected void showDiscardDialog(final boolean finishActivity) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialog_Red);
    alertDialog.setTitle(R.string.common_notice);
    alertDialog.setMessage(R.string.create_topic_unsave_warning);
    // The positive button discards the form; the negative one only closes the dialog and keeps
    // editing.
    alertDialog.setPositiveButton(R.string.common_cancel_send, (dialog, which) -> {
      if (finishActivity) {
        getActivity().finish();
      } else {
        getFragmentManager().popBackStack();
      }
    });
    alertDialog.setNegativeButton(R.string.common_back, (dialog, which) -> {
    });
    alertDialog.create().show();
  }

  @OnClick({
      R.id.button_add_tags, R.id.button_send_topic
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.button_add_tags:
        Bundle bundle = new Bundle();
        // Copies the current tags so the picker can preselect them; the picked list returns under
        // request 30000.
        bundle.putParcelableArrayList("extra_selected_tags",
            new ArrayList<>(getPresenter().getTags()));
        Intent intent = new Intent(getActivity(), TagPickerActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 30000);
        getActivity().overridePendingTransition(R.anim.push_in, R.anim.standing);

        break;
      case R.id.button_send_topic:
        String topicTitle = topicTitleEditText.getText().toString().trim();
        // A non-empty clubId marks the post as a club post for validation.
        boolean hasDynamicTags = !TextUtils.isEmpty(clubId);
        // Edits are sent without validation; new topics are sent only if the presenter's
        // validateTopic accepts the title and tags.
        if (getArguments().getBoolean("argument_action_edit", false)) {
          submitTopic();
        } else if (getPresenter().validateTopic(topicTitle, getPresenter().getTags(),
            getArguments().getBoolean("argument_action_edit", false), hasDynamicTags)) {
          submitTopic();
        }
        break;
    }
  }

  private TextWatcher contentCounterWatcher() {

    return new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        // Shows the characters left out of 10000, so 9990 typed shows 10. The counter turns red
        // once more than 9995 are typed, that is with 4 or fewer left.
        topicContentCounterTextView.setText(String.valueOf(10000 - s.length()));
        topicContentCounterTextView.setTextColor(s.length() > 9995 ? Color.RED
            : ContextCompat.getColor(getContext(), R.color.create_topic_counter));
      }
    };
  }

  private TextWatcher titleCounterWatcher() {
    return new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Shows the characters left out of 120: 116 typed shows 4 in red, while 115 typed shows 5
        // in the normal color.
        topicTitleCounterTextView.setText(String.valueOf(120 - editable.length()));
        topicTitleCounterTextView.setTextColor(editable.length() > 115 ? Color.RED
            : ContextCompat.getColor(getContext(), R.color.create_topic_counter));
      }
    };
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 30000 && resultCode == Activity.RESULT_OK) {
      // The picker returns the whole selection, which is handed to the presenter.
      List<TagEntity> newTags = data.getParcelableArrayListExtra("result_selected_tags");
      getPresenter().updateTags(newTags);
    }

    // Image flow has two steps: picked image URIs (request 10000) go to the uploader, whose result
    // (request 10001) is inserted as text.
    if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
      ArrayList<String> images = data.getStringArrayListExtra("result_multiple_image_uri");
      Intent intentGalleryPicker = new Intent(getActivity(), ImageUploaderActivity.class);
      intentGalleryPicker.putStringArrayListExtra("extra_picked_images", images);
      startActivityForResult(intentGalleryPicker, 10001);
    }
    if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
      String imageUrls = data.getStringExtra("RESULT_SELECTED_IMAGES");
      // Inserted at the selection start; literal backslash-n sequences in the returned string
      // become real line breaks.
      topicContentEditText.getText()
          .insert(topicContentEditText.getSelectionStart(), imageUrls.replaceAll("\\\\n", "\n"));
    }

    if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
      String contentCurrentlyOnEditText = data.getStringExtra("contentResult");
      topicContentEditText.setText(contentCurrentlyOnEditText);
      // setText has already fired the content watcher. This overwrites its counter with a grouped
      // value, so 1,234 characters shows "8,766".
      DecimalFormat dc = new DecimalFormat("#,###");
      topicContentCounterTextView.setText(
          dc.format((10000) - contentCurrentlyOnEditText.length()));
    }
  }

  @Override public void showTags(List<TagEntity> tags) {
    tagsView.setTags(tags);
  }

  @Override public void showTopicCreated(String topicId) {
    Bundle data = new Bundle();
    data.putString("topic_id", topicId);
    // Opens the new topic and closes the form, so back does not return to it.
    getActivity().startActivity(new Intent(getActivity(), TopicActivity.class).putExtras(data));
    getActivity().finish();
  }

  @Override
  public void showTopicForEdit(String title, String content, List<String> tags, boolean titleLocked,
      boolean isClubPost) {
    topicTitleEditText.setText(title);
    // A locked title becomes non-focusable, which also enables the long-click copy menu.
    topicTitleEditText.setFocusable(!titleLocked);
    topicContentEditText.setText(content);
    this.titleLocked = titleLocked;
  }

  @Override public void showTagList(List<TagEntity> tags, boolean fixed, String tagSelectType) {
    // Fixed with no tags hides the tags area. Fixed with select type "4" shows the tags as not
    // fixed and keeps the add button. Otherwise the add button is hidden exactly when the tags are
    // fixed.
    if (fixed && (tags == null || tags.size() == 0)) {
      tagsContainerLayout.setVisibility(View.GONE);
    } else if (fixed && "4".equalsIgnoreCase(tagSelectType)) {
      tagsView.setTags(tags, false);
      addTagsButton.setVisibility(View.VISIBLE);
    } else {
      tagsView.setTags(tags, fixed);
      addTagsButton.setVisibility(fixed ? View.GONE : View.VISIBLE);
    }
  }

  @Override public void showValidationError(String message) {
    DialogUtils.buildOkDialog(getActivity(), getActivity().getString(R.string.common_notice),
        message).show();
  }

  @Override public void showTagsRequired() {
    // The negative button only dismisses the dialog; the positive one calls submitTopic directly,
    // without validating again.
    new AlertDialog.Builder(getActivity()).setTitle(R.string.common_notice)
        .setMessage("\u0e01\u0e23\u0e30\u0e17\u0e39\u0e49\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e41\u0e17\u0e47\u0e01\u0e43\u0e14 \u0e46 \u0e21\u0e35\u0e1c\u0e25\u0e43\u0e2b\u0e49\u0e01\u0e23\u0e30\u0e17\u0e39\u0e49\u0e08\u0e30\u0e44\u0e1b\u0e2d\u0e22\u0e39\u0e48\u0e2b\u0e49\u0e2d\u0e07\u0e44\u0e23\u0e49\u0e2a\u0e31\u0e07\u0e01\u0e31\u0e14")
        .setNegativeButton("\u0e01\u0e25\u0e31\u0e1a\u0e44\u0e1b\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e41\u0e17\u0e47\u0e01", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .setPositiveButton("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e2a\u0e48\u0e07\u0e01\u0e23\u0e30\u0e17\u0e39\u0e49", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            submitTopic();
          }
        })
        .create()
        .show();
  }

  @Override public void showEditSuccess(String newTopicId) {
    // Reports RESULT_OK to whoever started the activity and closes the form.
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  @Override public void showCountDownError(int timeLeft, String topicId, String message) {
    // The {time} placeholder is filled both here and on each tick, and the HTML is parsed each
    // time.
    String waitingMessage = getString(R.string.comment_reply_waiting_message, topicId);
    AlertDialog.Builder dialogCountDown = new AlertDialog.Builder(getContext());
    dialogCountDown.setTitle(R.string.common_notice);
    dialogCountDown.setMessage(Html.fromHtml(waitingMessage.replace("{time}", String.valueOf(timeLeft))));
    dialogCountDown.setPositiveButton("\u0e14\u0e39\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        TopicActivity.start(getActivity(), topicId);
      }
    });
    dialogCountDown.setNegativeButton(R.string.common_ok, null);

    AlertDialog dialog = dialogCountDown.create();

    // Counts down once per second and refreshes the remaining time in the dialog.
    Disposable countDown = Observable.interval(1L, TimeUnit.SECONDS)
        .map(second -> timeLeft - second)
        .takeUntil(remaining -> remaining <= 0L)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(second -> dialog.setMessage(Html.fromHtml(waitingMessage.replace("{time}", String.valueOf(second)))));
    // With timeLeft 5, ticks at seconds 1 to 6 show 5, 4, 3, 2, 1, 0. takeUntil emits the 0 before
    // completing. Tracking the timer lets onDestroyView stop it if the view goes away while the
    // dialog is open.
    countDownDisposables.add(countDown);
    // CompositeDisposable.remove also disposes, so dismissing the dialog stops its timer.
    dialog.setOnDismissListener(d -> countDownDisposables.remove(countDown));

    dialog.show();
  }

  @Override public void onDestroyView() {
    // clear disposes all pending timers but leaves the composite usable if the view is created
    // again.
    countDownDisposables.clear();
    super.onDestroyView();
  }

  /**
   * Title and content are trimmed. Edits send the title, content and club (the topic id is the
   * one loaded), while new topics also send the type and category.
   */
  protected void submitTopic() {
    // Reached from both the send button and the tags-required dialog, so the mode is read from the
    // arguments each time.
    if (getArguments().getBoolean("argument_action_edit", false)) {
      // Edit Topic
      getPresenter().editTopic(topicTitleEditText.getText().toString().trim(),
          topicContentEditText.getText().toString().trim(), clubId);
    } else {
      // Create Topic
      getPresenter().createTopic(topicTitleEditText.getText().toString().trim(),
          topicContentEditText.getText().toString().trim(), category, clubId,
          String.valueOf(topicTypeId));
    }
  }
}
