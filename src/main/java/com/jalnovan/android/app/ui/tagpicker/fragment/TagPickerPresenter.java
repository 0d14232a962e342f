/*
 * Backs a tag picker screen. It loads a room list once and keeps it so that clearing a search can
 * show it again. It searches tags by keyword and marks each result whose name matches an already
 * chosen tag. It also toggles tags in and out of one selection list. That list is edited in place
 * by toggleTag, read by isTagSelected3 during each search, and posted on RxBus after every
 * accepted toggle.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import com.hwangjr.rxbus.RxBus;
import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.ui.tagpicker.event.TagSelectedEvent;
import com.jalnovan.android.common.base.BasePresenter;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.domain.repository.RoomRepository;
import com.jalnovan.android.domain.rx.RxThread;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TagPickerPresenter extends BasePresenter<TagRoomContract.TagRoomView> implements TagRoomContract.TagRoomPresenter {

    /**
     * Scheduler helper; its applyAsync transformer is composed into both the room stream and the
     * tag stream.
     */
    private final RxThread repository;
    /**
     * Null until the first room load succeeds, and clearSearch passes whatever is here, null
     * included, to showRooms.
     */
    private List<RoomEntity> rooms;
    /**
     * Starts empty, and getSelectedTags returns this same list, so toggleTag adds and removes on
     * it directly while setSelectedTags swaps in another list.
     */
    private List<TagEntity> selectedTags = new ArrayList<>();;

    private ApiRepository tagRepository;
    private final RoomRepository roomDataSource;


    public TagPickerPresenter(TagRoomContract.TagRoomView view, ApiRepository tagRepository, RoomRepository roomDataSource,  RxThread repository) {
        super(view);
        this.tagRepository = tagRepository;
        this.repository = repository;
        this.roomDataSource = roomDataSource;
    }


    @Override
    public void loadInitialRooms() {
        addDisposable(roomDataSource.getRooms()
                .compose(repository.applyAsync())
                .subscribe(new Consumer<List<RoomEntity>>() {
                    @Override
                    public void accept(List<RoomEntity> rooms) throws Exception {
                        debug.log.DebugLog.debug("accept(): %s", rooms.toString());
                        // Cached so clearSearch can restore the room list without another request.
                        TagPickerPresenter.this.setRooms(rooms);
                        getView().showRooms(rooms);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed room load is dropped, and the view keeps whatever it showed
                        // before.
                        ignoreError(throwable);
                    }
                }));
    }

    @Override
    public void searchRooms(String keyword) {
           // Results are marked before they reach the view: a tag whose name equals any selected
           // tag's name gets setSelected(true), so a fresh entity from the search still shows as
           // chosen. This step only sets the flag and never clears it.
           addDisposable(tagRepository.findTagsByKeyword(keyword,false)
                   .compose(repository.applyAsync())
                   .map(new Function<List<TagEntity>, List<TagEntity>>() {
                       @Override
                       public List<TagEntity> apply(List<TagEntity> tags) throws Exception {
                           for (TagEntity tag : tags) {
                               boolean found = isTagSelected3(tag);
                               debug.log.DebugLog.debug("apply(): %s", found ? "YES" : "NO");
                               if(found)
                                   tag.setSelected(true);
                           }
                           return tags;
                       }
                   })
                   .subscribeWith(new BaseAuthenticationObserver<List<TagEntity>>() {
                       @Override
                       public void onNext(List<TagEntity> tags) {
                           onTagsFound(tags);
                       }

                       public void onTagsFound(List<TagEntity> tagEntities) {
                           getView().showSelectedTags(tagEntities);
                       }
                   })
           );
    }

    @Override
    public void clearSearch() {
        getView().showRooms(getRooms());
    }

    @Override
    public void hideResults() {
        getView().hideRoomList();
    }

    public List<RoomEntity> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomEntity> rooms) {
        this.rooms = rooms;
    }

    @Override
    public List<TagEntity> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public void setSelectedTags(List<TagEntity> tags) {
        this.selectedTags = tags;
    }


    /**
     * Only adding is limited; deselecting is always allowed, and every accepted change flips the
     * flag, redraws the row, updates the list and posts the event in that order.
     */
    @Override
    public void toggleTag(int position, TagEntity t) {
        // at most five tags can be selected
        if (!t.isSelected()
                && getSelectedTags().size() >= 5) {
            // Example: with five selected, tapping an unselected tag shows this dialog and changes
            // nothing, while tapping a selected one drops the count to four.
            getView().showMaxSelectedDialog();
            return;
        }
        // The flag flips before refreshTag so the redrawn row already shows the new state.
        boolean selected = !t.isSelected();
        t.setSelected(selected);
        getView().refreshTag(position);
        if (t.isSelected()) {
            getSelectedTags().add(t);
        } else {
            getSelectedTags().remove(t);
        }
        // Posts the live selection list itself after each add or remove.
        RxBus.get().post(new TagSelectedEvent(getSelectedTags()));
    }

    /**
     * Matches by name only, checking each selected tag in turn, and returns false at once when
     * nothing is selected.
     */
    public boolean isTagSelected3(TagEntity tag) {
        for(TagEntity t : getSelectedTags()){
            debug.log.DebugLog.debug("isTagSelected(): %s , %s",tag.getName(), t.getName());
            if(t.getName().equals(tag.getName())){
                return true;
            }
        }
        return false;
    }


    private static void ignoreError(Throwable error) throws Exception {
    }

}
