/*
 * Shows the picked images in a list while they upload and hands user actions to the presenter,
 * which answers through the View2 methods to redraw a row, drop an image or end the screen. Paths
 * come in through readExtras and uploads begin in initData. The screen ends with RESULT_OK and a
 * string under RESULT_SELECTED_IMAGES after a confirm. It ends with RESULT_CANCELED after close,
 * back, or deleting the last image.
 */
package com.jalnovan.android.app.ui.imageuploader;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity;
import com.jalnovan.android.app.ui.imageuploader.adapter.ImageAdapter;
import com.jalnovan.android.app.ui.imageuploader.model.Image;
import com.jalnovan.android.app.ui.imageuploader.model.ViewTypedItem;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.repository.ApiRepository;

import java.util.List;

import kotlin.Lazy;

public class ImageUploaderActivity
        extends JalnovanMvpActivity<ImageUploaderContract.Presenter>
        implements ImageUploaderContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_photo_list)
    RecyclerView photoListRecycler;


    ImageAdapter imageAdapter;

    @Override
    protected void injectDependencies() {
        // Each getValue resolves its Koin binding on first use. Argument order matters:
        // imageRepository holds the RxThread and imageUseCase the AccountManager, matching
        // create's third and fourth parameters.
        ImageUploaderPresenter.create(this,  uploadService.getValue(), imageRepository.getValue(), imageUseCase.getValue());
    }

    Lazy<ApiRepository> uploadService = org.koin.java.KoinJavaComponent.inject(ApiRepository.class);
    Lazy<RxThread> imageRepository = org.koin.java.KoinJavaComponent.inject(com.jalnovan.android.domain.rx.RxThread.class);
    Lazy<AccountManager> imageUseCase = org.koin.java.KoinJavaComponent.inject(AccountManager.class);

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        // The paths must be set before startUploads, which iterates them. A missing key makes
        // getStringArrayList return null, and that loop has no null check.
        getPresenter().setUploadedPaths(savedInstanceState.getStringArrayList("extra_picked_images"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_upload;
    }

    @Override
    protected void initStateFromBundle(Bundle savedInstanceState) {
        // setupViews, restoreState and saveState all use the adapter, so it must exist before any
        // of them runs.
        imageAdapter = new ImageAdapter();
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.photo_upload_title);
        }
        // Rows call back with their position so the presenter can redraw that row: the insert row
        // confirms, tapping an image retries its upload, and delete removes it.
        imageAdapter.setListener(new ImageAdapter.ImageActionListener() {

            @Override
            public void onInsertClick() {
                getPresenter().confirmSelection();
            }

            @Override
            public void onImageClick(Image image, int position) {
                getPresenter().retryUpload(image, position);
            }

            @Override
            public void onImageDelete(Image image, int position) {
                getPresenter().deleteUploaded(image, position);
            }
        });
        photoListRecycler.setAdapter(imageAdapter);
        photoListRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        getPresenter().startUploads();
    }

    @Override
    protected void restoreData() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        imageAdapter.restoreState(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        imageAdapter.saveState(outState);
    }

    @Override
    public void logIntentExtras() {
        // The presenter calls this right after appending an InsertButton: the last row is new.
        imageAdapter.notifyItemInserted(imageAdapter.getItemCount() - 1);
    }

    @Override
    public void showImages(List<ViewTypedItem> images) {
        imageAdapter.setItems(images);
    }

    @Override
    public void finishWithResult(String images) {
        // The string is whatever getTagDirectories emitted for the uploaded images.
        Intent intent = new Intent();
        intent.putExtra("RESULT_SELECTED_IMAGES", images);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void removeImage(Image image) {
        imageAdapter.removeItem(image);
        // Once the adapter holds no images, the screen closes as cancelled rather than show an
        // empty list.
        if (imageAdapter.getImages().size() == 0) {
            finishCancelled();
        }
    }

    @Override
    public void finishCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void removeImageAt(int position) {
        // Only redraws the row at position so a new progress or status shows; nothing leaves the
        // adapter.
        imageAdapter.notifyItemChanged(position);
    }

    @Override
    public void onBackPressed() {
        // Does not finish here: the presenter deletes the uploaded temp files and calls
        // finishCancelled only when that request emits a response.
        getPresenter().discardUploads(imageAdapter.getImages());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_default_close, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_close:
                // Unlike back, close finishes at once and does not wait for the temp-file delete
                // to answer.
                getPresenter().discardUploads(imageAdapter.getImages());
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
