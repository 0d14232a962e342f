/*
 * Shows one room's tags, limited to the children of a parent tag, and lets the user toggle them.
 * newInstance packs the room, the current selection and the parent id into the arguments, and
 * readArguments hands them to the presenter. The presenter loads the tags and pushes lists and
 * refreshes back into the adapter. A more tap opens another instance of this fragment one level
 * deeper in the tag tree.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.tagpicker.adapter.TagAdapter;
import com.jalnovan.android.common.base.BaseMvpFragment;
import com.jalnovan.android.common.recycler.ItemDividerDecoration;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.domain.repository.TagRepository;
import com.jalnovan.android.domain.rx.RxThread;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public class TagFragment extends BaseMvpFragment<TagFragmentContract.TagPresenter>
    implements TagFragmentContract.TagView {

  private static final String ARGUMENT_SELECTED_TAG = "argument_selected_tag";
  private static final String ARGUMENT_ROOM = "argument_room";
  private static final String ARGUMENT_PARENT_ID = "argument_parent_id";
  private TagAdapter adapter;
  @BindView(R.id.recycler_tag_list) RecyclerView tagListRecycler;
  private RoomEntity room;
  /**
   * Dependencies are injected lazily through Koin and resolved only when setupViews builds the
   * presenter.
   */
  Lazy<ApiRepository> userManager = org.koin.java.KoinJavaComponent.inject(ApiRepository.class);
  Lazy<TagRepository> tagRepository = org.koin.java.KoinJavaComponent.inject(TagRepository.class);
  Lazy<RxThread> schedulerProvider = org.koin.java.KoinJavaComponent.inject(RxThread.class);

  /**
   * A null parentId makes the presenter compare against an empty string, so only tags without a
   * parent are listed.
   */
  public static TagFragment newInstance(RoomEntity room, List<TagEntity> selectedTags,
      String parentId) {
    Bundle bundle = new Bundle();
    TagFragment fragment = new TagFragment();
    bundle.putSerializable(ARGUMENT_ROOM, room);
    bundle.putParcelableArrayList(ARGUMENT_SELECTED_TAG, new ArrayList<>(selectedTags));
    bundle.putString(ARGUMENT_PARENT_ID, parentId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tag_picker_tag;
  }

  @Override
  protected void setupViews() {
    // The presenter is built with this view and not kept in a field; later calls reach it through
    // getPresenter().
    TagFragmentPresenter
        .create(this, userManager.getValue(), tagRepository.getValue(), schedulerProvider.getValue());
  }

  @Override
  protected void readArguments(Bundle arguments) {
    // The room is kept on the fragment because both loadTags and the more-tags handler need it.
    room = (RoomEntity) arguments.getSerializable(ARGUMENT_ROOM);
    getPresenter()
        .setSelectedTags(arguments.getParcelableArrayList(ARGUMENT_SELECTED_TAG));
    getPresenter().setParentId(arguments.getString(ARGUMENT_PARENT_ID, null));
  }

  @Override
  protected void initState(Bundle savedInstanceState) {
    adapter = new TagAdapter();
  }

  @Override
  protected void loadData() {
    adapter.setListener(createTagListener());
    // The adapter is attached with no items; rows appear only after showTags delivers the loaded
    // list.
    tagListRecycler.setAdapter(adapter);
    tagListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    tagListRecycler.addItemDecoration(new ItemDividerDecoration(getContext()));

  }

  @Override
  protected void refreshData() {

  }

  @Override
  protected void initData() {
    getPresenter().loadTags(room);
  }

  @Override
  protected void saveState(Bundle savedInstanceState) {
    adapter.saveState(savedInstanceState);
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
    adapter.restoreState(savedInstanceState);
  }

  @Override
  public void showTags(List<TagEntity> tags) {
    adapter.setItems(tags);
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

  @Override
  public void refreshTag(int position) {
    // The position is ignored and the whole list is redrawn, so selection marks stay in step with
    // the presenter.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showMoreTags(RoomEntity room, TagEntity moreTag) {
    debug.log.DebugLog.debug("openMoreTagFragment(): %s", moreTag.getId());
    // The nested fragment gets the current selection and the tapped tag's id as its parent id, so
    // it lists that tag's children.
    replaceFragment(R.id.frame_layout_fragment_container, TagFragment
        .newInstance(room, getPresenter().getSelectedTags(), moreTag.getId()));
  }

  private TagAdapter.OnTagClickListener createTagListener() {
    return new TagAdapter.OnTagClickListener() {
      @Override
      public void onTagClick(int position, TagEntity entity) {
        // The presenter applies the five-tag limit and broadcasts the new selection.
        getPresenter().toggleTag(position, entity);
      }

      @Override
      public void onMoreClick(final TagEntity entity) {

        getPresenter().openMoreTags(room, entity);

      }
    };
  }

}
