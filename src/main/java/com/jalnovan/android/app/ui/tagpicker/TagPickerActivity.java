/*
 * Screen where the user picks tags and returns them to the caller. The incoming selection arrives
 * under extra_selected_tags and is stored in the presenter, and a TagRoomFragment is shown with
 * that selection. The OK button label shows the current count as the presenter reports changes.
 * Tapping OK returns the presenter's list under result_selected_tags with RESULT_OK, while the
 * close action finishes without setting a result.
 */
package com.jalnovan.android.app.ui.tagpicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.tagpicker.fragment.TagRoomFragment;
import com.jalnovan.android.common.base.BaseMvpActivity;
import com.jalnovan.android.common.utils.AppHelper;
import com.jalnovan.android.setting.ServerEnvironment;
import com.jalnovan.android.domain.repository.RoomRepository;
import com.jalnovan.android.domain.repository.TagRepository;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.androidx.util.StatusBarUtils;

import java.util.ArrayList;

import kotlin.Lazy;

public class TagPickerActivity extends BaseMvpActivity<TagPickerContract.TagPickerPresenter> implements TagPickerContract.TagPickerView, FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.textview_button_ok)
    TextView buttonOkTextView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * These Koin lookups are deferred until getValue is called in injectDependencies.
     */
    Lazy<TagRepository> tagRepository = org.koin.java.KoinJavaComponent.inject(TagRepository.class);
    Lazy<RoomRepository> tagStore = org.koin.java.KoinJavaComponent.inject(RoomRepository.class);
    Lazy<RxThread> schedulerProvider = org.koin.java.KoinJavaComponent.inject(RxThread.class);

    public TagPickerActivity() {
        super(StatusBarUtils.Companion.getStatusBarColor(ServerEnvironment.getEnvironment()));
    }

    @Override
    protected void injectDependencies() {
        // The returned presenter is not kept here; the other methods reach it only through
        // getPresenter().
        TagPickerPresenterImpl.create(this, tagRepository.getValue(), tagStore.getValue(), schedulerProvider.getValue());
    }

    @Override
    protected void readExtras(Bundle extras) {
        // This calls into the presenter, so the presenter must already be in place when extras are
        // read. The caller's list replaces the current selection.
        getPresenter().setSelectedTags(extras.getParcelableArrayList("extra_selected_tags"));
    }

    @Override
    protected void restoreData() {
    }

    @Override
    protected void initStateFromBundle(Bundle savedInstanceState) {
        // Tags are loaded only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            getPresenter().loadTags();
        }
    }

    @Override
    protected void saveState(Bundle saveState) {
    }

    @Override
    protected void restoreState(Bundle saveState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_picker;
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.tag_picker_title);
        }
        AppHelper.getInstance().hideKeyboardFromFocus(this);
        // The label is formatted with the current selection size and the value 5.
        buttonOkTextView.setText(getString(R.string.tag_picker_ok, getPresenter().getSelectedTags().size(), 5));
        // This registration lets onBackStackChanged toggle the up arrow as fragments are pushed or
        // popped.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void initData() {
        // The fragment is added without addToBackStack, so it does not count toward the back-stack
        // size checked in onBackStackChanged.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_fragment_container, TagRoomFragment.newInstance(getPresenter().getSelectedTags()))
                .commit();
    }

    @OnClick(R.id.textview_button_ok)
    public void onViewClicked() {
        Intent intent = new Intent();
        debug.log.DebugLog.debug("onViewClicked(): %s", getPresenter().getSelectedTags());
        // The selection is copied into a new ArrayList because putParcelableArrayListExtra takes
        // an ArrayList, whatever List type the presenter holds.
        intent.putParcelableArrayListExtra("result_selected_tags", new ArrayList<>(getPresenter().getSelectedTags()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateSelectedCount(int size) {
        buttonOkTextView.setText(getString(R.string.tag_picker_ok, size, 5));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_default_close, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close ends the screen without calling setResult, so the caller gets RESULT_CANCELED.
        // Home goes through onBackPressed, which pops a back-stack fragment first if there is one.
        if (item.getItemId() == R.id.menu_action_close) {
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportActionBar() != null) {
            // Up is shown only while the back stack holds at least one entry: a count of 0 hides
            // it, and 1 or more shows it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);
        }
    }

}
