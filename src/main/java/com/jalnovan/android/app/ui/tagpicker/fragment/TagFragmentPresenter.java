/*
 * Loads a room's tags, keeps one level of the tag tree, and keeps the tags in step with a shared
 * selection. loadTags takes the first non-empty repository list and marks which tags have
 * children. It then keeps the room's tags under the current parent id, marks the selected ones by
 * name and puts a header row in front. toggleTag stops new selections at five, updates the list
 * and posts it on RxBus, and onTagSelectedChange adopts such lists and re-marks the cached rows.
 * The selection must be set before loadTags runs.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalnovan.android.app.ui.tagpicker.event.TagSelectedEvent;
import com.jalnovan.android.common.base.BasePresenter;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.domain.repository.TagRepository;
import com.jalnovan.android.domain.rx.RxThread;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TagFragmentPresenter extends BasePresenter<TagFragmentContract.TagView> implements
    TagFragmentContract.TagPresenter {

  private final ApiRepository userManager;
  private final RxThread schedulerProvider;
  private final TagRepository tagRepository;
  /**
   * The shared selection, matched by tag name; an RxBus event can replace it completely.
   */
  private List<TagEntity> selectedTags;
  private String parentId;
  /**
   * The last list shown to the view, header row included; it stays null until loadTags finishes.
   */
  private List<TagEntity> cachedTags;

  public static TagFragmentPresenter create(TagFragmentContract.TagView view, ApiRepository dataManager,
      TagRepository tagRepository, RxThread schedulerProvider) {
    return new TagFragmentPresenter(view, dataManager, tagRepository, schedulerProvider);
  }

  public TagFragmentPresenter(TagFragmentContract.TagView view, ApiRepository userManager,
      TagRepository tagRepository, RxThread schedulerProvider) {
    super(view);
    this.userManager = userManager;
    this.schedulerProvider = schedulerProvider;
    this.tagRepository = tagRepository;
  }

  @Override
  public void loadTags(RoomEntity room) {

    // Only the first non-empty emission is used, so later repository updates do not reload the
    // list.
    addDisposable(tagRepository
        .getTags(room.getId()).filter(TagFragmentPresenter::isNotEmpty)
        .firstElement()
        .map(new Function<List<TagEntity>, List<TagEntity>>() {
          @Override
          public List<TagEntity> apply(List<TagEntity> response) {
            debug.log.DebugLog.log("apply() called with: tags = [" + response + "]");
            // Mark tags that are the parent of another tag in the list
            HashSet<String> parents = new HashSet<>();
            for (TagEntity tagEntity : response) {
              if (tagEntity.getParentId() != null && !(tagEntity.getParentId().trim().equals(""))) {
                parents.add(tagEntity.getParentId());
              }
            }
            for (TagEntity tagEntity : response) {
              tagEntity.setHasChildren(parents.contains(tagEntity.getId()));
            }

            return response;
          }
        })
        .map(new Function<List<TagEntity>, List<TagEntity>>() {
          @Override
          public List<TagEntity> apply(List<TagEntity> tags) {
            debug.log.DebugLog.log("apply() called with: tags = [" + tags + "]");
            List<TagEntity> roomTags = new ArrayList<>();
            for (TagEntity tag : tags) {
              // A tag is kept when its room id matches ignoring case and its parent id, with null
              // read as empty, equals the current parent id. With no parent id set, both sides are
              // empty, so only top-level tags remain.
              if (tag.getRoomId() != null && tag.getRoomId()
                  .equalsIgnoreCase(room.getId())
                  && TagFragmentPresenter.this
                  .nullToEmpty(tag.getParentId())
                  .equalsIgnoreCase(getParentId())) {

                // This needs a non-null selection, because the match loops over it comparing
                // names.
                tag.setSelected(isTagSelected2(tag));
                roomTags.add(tag);

              }
            }
            return roomTags;
          }
        })
        .compose(schedulerProvider.applyAsyncMaybe())
        .subscribe((List<TagEntity> tags) -> handleTags(room, tags),
            TagFragmentPresenter::onLoadError));
  }

  private static boolean isNotEmpty(List room) throws Exception {
    return room != null && room.size() > 0;
  }

  private void handleTags(RoomEntity room, List<TagEntity> tags) throws Exception {
    debug.log.DebugLog.log("requestTag() called with: " + "room = [" + room + "]" + ", tags = ["
        + tags + "]");
    // With no title no header is added, so the first item is a real tag and is drawn as a regular
    // row.
    if (room.getTitle() != null) {
      // The room itself is listed first as a header tag
      String parentTopicTitle = room.getTitle();
      // TagAdapter checks for id "-1" to draw this row as a header.
      tags.add(0, new TagEntity(
          "-1",
          parentTopicTitle,
          "",
          "",
          parentTopicTitle,
          null, 0));
    }
    // The cached list, header included, lets onTagSelectedChange re-mark and show it again later.
    setCachedTags(tags);
    getView().showTags(tags);
  }

  private static void onLoadError(Throwable error) throws Exception {
    debug.log.DebugLog.e("requestTag: " + error);
    CrashReporter.recordException(error);
  }

  @Override
  public List<TagEntity> getSelectedTags() {
    return selectedTags;
  }

  @Override
  public void setSelectedTags(List<TagEntity> selectedTags) {
    this.selectedTags = selectedTags;
  }

  public String getParentId() {
    return parentId == null ? "" : parentId;
  }

  @Override
  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  @Override
  public void toggleTag(int position, TagEntity entity) {
    // Example: with five tags selected, tapping an unselected one only shows the limit dialog.
    // Deselecting is never blocked.
    if (!entity.isSelected()
        && (selectedTags != null && selectedTags.size() >= 5)) {
      getView().showMaxSelectedDialog();
      return;
    }

    entity.setSelected(!entity.isSelected());
    getView().refreshTag(position);

    if (entity.isSelected()) {
      getSelectedTags().add(entity);
    } else {
      // Removal matches by name, because the selected object may be a different instance from the
      // row's tag.
      int index = indexOfTag(entity);
      if (index != -1) {
        getSelectedTags().remove(index);
      }
    }

    // Subscribers receive this same list object, not a copy.
    RxBus.get().post(new TagSelectedEvent(getSelectedTags()));

  }

  @Override
  public void openMoreTags(RoomEntity room, TagEntity entity) {

    getView().showMoreTags(room, entity);
  }

  /**
   * True when any selected tag has the same name; ids are not compared.
   */
  private boolean isTagSelected2(TagEntity entity) {
    for (TagEntity selected : getSelectedTags()) {
      debug.log.DebugLog.debug("isTagSelected(): %s , %s", entity.getName(),
          selected.getName());
      if (selected.getName().equals(entity.getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A linear scan by name that returns the first match, or -1 when there is none.
   */
  public int indexOfTag(TagEntity tag) {
    for (int i = 0; i < selectedTags.size(); i++) {
      if (selectedTags.get(i).getName().equals(tag.getName())) {
        return i;
      }
    }
    return -1;
  }

  @Subscribe
  public void onTagSelectedChange(TagSelectedEvent event) {
    // The event's list replaces the selection, and the cached rows are then re-marked against it.
    selectedTags = event.getTags();
    debug.log.DebugLog.log("onTagSelectedChange(): " + selectedTags);
    getView().refreshTag(0);

    // Needs a finished loadTags, because cachedTags stays null until then; loadTags applies the
    // new selection itself when it completes.
    if (getCachedTags() == null) {
      return;
    }
    // No scheduler is applied here. The mapped list replaces the cache before it is shown.
    addDisposable(Observable.fromIterable(getCachedTags())
        .map(new Function<TagEntity, TagEntity>() {
          @Override
          public TagEntity apply(TagEntity tagEntity) throws Exception {

            tagEntity.setSelected(isTagSelected2(tagEntity));

            return tagEntity;
          }
        }).toList().subscribe((List<TagEntity> tagEntities) -> refreshTags(tagEntities)));

  }

  private void refreshTags(List<TagEntity> tagEntities) throws Exception {
    setCachedTags(tagEntities);
    getView().showTags(tagEntities);
  }

  public List<TagEntity> getCachedTags() {
    return cachedTags;
  }

  public void setCachedTags(List<TagEntity> tags) {
    this.cachedTags = tags;
  }

  public String nullToEmpty(String str) {
    return str == null ? "" : str;
  }

}
