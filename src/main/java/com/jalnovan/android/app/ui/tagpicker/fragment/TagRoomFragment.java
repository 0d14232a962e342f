/*
 * Lets the user search rooms by keyword and open one room's tags. A single recycler switches
 * between a room adapter and a tag adapter, depending on whether the presenter calls showRooms or
 * showSelectedTags. Text changes drive the presenter: two or more characters start a search, an
 * empty box clears it, and one character hides the results. Tapping a room replaces this fragment
 * with a TagFragment for that room, passing the current selection.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.tagpicker.adapter.RoomAdapter;
import com.jalnovan.android.app.ui.tagpicker.adapter.TagAdapter;
import com.jalnovan.android.common.base.BaseMvpFragment;
import com.jalnovan.android.common.recycler.ItemDividerDecoration;
import com.jalnovan.android.common.utils.AppHelper;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.domain.repository.RoomRepository;
import com.jalnovan.android.domain.rx.RxThread;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public class TagRoomFragment extends BaseMvpFragment<TagRoomContract.TagRoomPresenter>
    implements TagRoomContract.TagRoomView {

  private static final String ARGUMENT_SELECTED_TAGS = "argument_selected_tags";
  /**
   * The last trimmed keyword typed; only the text watcher writes it.
   */
  private String keyword;
  private RoomAdapter roomAdapter;
  private TagAdapter tagAdapter;
  @BindView(R.id.edittext_keyword) EditText keywordEditText;
  @BindView(R.id.button_cancel) TextView cancelButtonTextView;
  @BindView(R.id.recycler_room_list) RecyclerView roomListRecycler;
  Lazy<ApiRepository> userManager = org.koin.java.KoinJavaComponent.inject(ApiRepository.class);
  Lazy<RoomRepository> roomRepository = org.koin.java.KoinJavaComponent.inject(RoomRepository.class);
  Lazy<RxThread> schedulerProvider = org.koin.java.KoinJavaComponent.inject(RxThread.class);

  public static TagRoomFragment newInstance(List<TagEntity> selectedTags) {
    Bundle bundle = new Bundle();
    TagRoomFragment fragment = new TagRoomFragment();
    // The selection is copied into an ArrayList so it can be stored in the bundle.
    bundle.putParcelableArrayList(ARGUMENT_SELECTED_TAGS, new ArrayList<>(selectedTags));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tag_picker_room;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Hides the soft keyboard once the host activity is created.
    AppHelper.getInstance().hideKeyboard(getActivity());
  }

  @Override
  protected void setupViews() {
    // The presenter is built with this view and not kept in a field; later calls reach it through
    // getPresenter().
    new TagPickerPresenter(this, userManager.getValue(), roomRepository.getValue(),
        schedulerProvider.getValue());
  }

  @Override
  protected void readArguments(Bundle arguments) {
    getPresenter()
        .setSelectedTags(arguments.getParcelableArrayList(ARGUMENT_SELECTED_TAGS));
  }

  @Override
  protected void initState(Bundle savedInstanceState) {
    roomAdapter = new RoomAdapter();
    tagAdapter = new TagAdapter();
  }

  @Override
  protected void loadData() {
    // No adapter is attached here; showRooms or showSelectedTags attaches one when the presenter
    // first delivers data.
    keywordEditText.addTextChangedListener(createKeywordWatcher());
    cancelButtonTextView.setOnClickListener(createCancelListener());
    roomListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    roomListRecycler.addItemDecoration(new ItemDividerDecoration(getContext()));
    tagAdapter.setListener(createTagListener());
    roomAdapter.setListener(createRoomListener());
  }

  @Override
  protected void refreshData() {

  }

  @Override
  protected void saveState(Bundle savedInstanceState) {

  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {

  }

  @Override
  protected void initData() {
    getPresenter().loadInitialRooms();
  }

  @Override
  public void showRooms(List<RoomEntity> rooms) {
    // The null check skips view work after the bindings are cleared, but the adapter still
    // receives the items.
    if (roomListRecycler != null) {
      roomListRecycler.setAdapter(roomAdapter);
      roomListRecycler.setVisibility(View.VISIBLE);
    }
    roomAdapter.setItems(rooms);

  }

  @Override
  public void showSelectedTags(List<TagEntity> selectedTags) {
    if (roomListRecycler != null) {
      roomListRecycler.setVisibility(View.VISIBLE);
      // Swapping adapters on the same recycler switches it between room rows and tag rows.
      roomListRecycler.setAdapter(tagAdapter);
    }
    tagAdapter.setItems(selectedTags);
  }

  @Override
  public void hideRoomList() {
    if (roomListRecycler != null) {
      roomListRecycler.setVisibility(View.GONE);
    }
  }

  @Override
  public void refreshTag(int position) {
    // Only the tag adapter is refreshed; the position is ignored and the whole list is redrawn.
    tagAdapter.notifyDataSetChanged();
  }

  @Override
  public void showMaxSelectedDialog() {
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.common_notice)
        .setMessage(R.string.tag_picker_maximum_selected)
        .setNegativeButton(R.string.common_close,
            (dialog, which) -> dialog.dismiss())
        .show();
  }

  private View.OnClickListener createCancelListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the text runs the watcher with empty text, which hides this button and asks the
        // presenter to clear the search.
        keywordEditText.setText(null);
      }
    };
  }

  private TextWatcher createKeywordWatcher() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The cancel button is shown while the box holds any text at all, spaces included.
        cancelButtonTextView.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
        keyword = s.toString().trim();
        // The length checks use the untrimmed text, but the presenter gets the trimmed keyword.
        // Example: "a " has length 2 and starts a search for "a".
        if (s.length() >= 2) {

          getPresenter().searchRooms(keyword);

        } else if (s.length() == 0) {

          getPresenter().clearSearch();

        } else {
          getPresenter().hideResults();
        }

      }
    };
  }

  private TagAdapter.OnTagClickListener createTagListener() {
    return new TagAdapter.OnTagClickListener() {
      @Override
      public void onTagClick(int position, TagEntity entity) {
        getPresenter().toggleTag(position, entity);
      }

      @Override
      public void onMoreClick(TagEntity entity) {

      }
    };
  }

  private RoomAdapter.OnRoomClickListener createRoomListener() {
    return new RoomAdapter.OnRoomClickListener() {
      @Override
      public void onRoomClick(RoomEntity entity) {
        // A null parent id makes the tag screen start at the room's top-level tags.
        replaceFragment(R.id.frame_layout_fragment_container, TagFragment
            .newInstance(entity, getPresenter().getSelectedTags(), null));
      }
    };
  }

}
