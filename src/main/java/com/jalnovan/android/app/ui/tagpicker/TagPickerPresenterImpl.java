/*
 * Presenter for the tag picker that holds the current tag selection. The constructor starts a tag
 * load at once. Selection changes arrive as a TagSelectedEvent through the @Subscribe handler,
 * which replaces the list and pushes its size to the view. getSelectedTags and setSelectedTags
 * share the same list reference with callers instead of copying it.
 */
package com.jalnovan.android.app.ui.tagpicker;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalnovan.android.app.ui.tagpicker.event.TagSelectedEvent;
import com.jalnovan.android.common.base.BasePresenter;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.domain.repository.RoomRepository;
import com.jalnovan.android.domain.repository.TagRepository;
import com.jalnovan.android.domain.rx.RxThread;

import java.util.ArrayList;
import java.util.List;

public class TagPickerPresenterImpl extends BasePresenter<TagPickerContract.TagPickerView> implements TagPickerContract.TagPickerPresenter {
    private final TagRepository tagRepository;
    private final RoomRepository tagStore;
    private final RxThread schedulerProvider;
    /**
     * Starts empty and is only ever replaced as a whole, never edited in place, by setSelectedTags
     * and onTagSelectedChange.
     */
    private List<TagEntity> selectedTags;

    public TagPickerPresenterImpl(TagPickerContract.TagPickerView view, TagRepository tagRepository, RoomRepository tagStore, RxThread schedulerProvider) {
        super(view);
        this.tagRepository = tagRepository;
        this.tagStore = tagStore;
        this.schedulerProvider = schedulerProvider;
        this.selectedTags = new ArrayList();
        loadTags();
    }

    public static TagPickerPresenterImpl create(TagPickerContract.TagPickerView view, TagRepository tagRepository, RoomRepository tagStore, RxThread schedulerProvider) {
        return new TagPickerPresenterImpl(view, tagRepository, tagStore, schedulerProvider);
    }

    @Override
    public void loadTags() {
        // The subscription is registered through addDisposable, and the work runs on the
        // schedulers that applyAsync supplies.
        addDisposable(this.tagRepository.getTags().compose(this.schedulerProvider.applyAsync()).subscribe(allTags -> onTagsLoaded(allTags), error -> onTagsLoadFailed(error)));
    }

    private static void onTagsLoaded(List allTags) throws Exception {
    }

    private static void onTagsLoadFailed(Throwable error) throws Exception {
    }

    @Subscribe
    public void onTagSelectedChange(TagSelectedEvent event) {
        // Takes the event's list as the new selection, then updates the count. For example, an
        // event carrying 3 tags sets the OK label count to 3.
        this.selectedTags = event.getTags();
        getView().updateSelectedCount(this.selectedTags.size());
        debug.log.DebugLog.log("onTagSelectedChange(): " + this.selectedTags);
    }

    @Override
    public List<TagEntity> getSelectedTags() {
        return this.selectedTags;
    }

    @Override
    public void setSelectedTags(List<TagEntity> selectedTags) {
        this.selectedTags = selectedTags;
    }
}
