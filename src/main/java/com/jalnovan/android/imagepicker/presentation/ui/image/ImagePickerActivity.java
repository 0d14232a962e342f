/*
 * Shows the images of one album in a grid and returns the chosen image paths to the caller as the
 * activity result. The album and an ImagePickerConfig arrive as extras and are also kept in the
 * saved-state bundle, along with the adapter items and the pending photo path. Item clicks go to
 * the presenter, except the Camera tile, which checks or requests camera and storage permissions
 * before starting a capture. A successful capture is sent to the media scanner and handed to the
 * presenter, which calls back through the view methods to redraw the grid, update the done button
 * or finish with a result.
 */
package com.jalnovan.android.imagepicker.presentation.ui.image;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.common.base.BaseMvpActivity;
import com.jalnovan.android.common.adapter.ItemClickListener;
import com.jalnovan.android.common.utils.DialogUtils;
import com.jalnovan.android.imagepicker.ImagePickerConfig;
import com.jalnovan.android.imagepicker.R;
import com.jalnovan.android.imagepicker.data.MediaStoreImageSource;
import com.jalnovan.android.imagepicker.domain.usecase.GetImages;
import com.jalnovan.android.imagepicker.domain.model.Album;
import com.jalnovan.android.imagepicker.domain.model.Camera;
import com.jalnovan.android.imagepicker.domain.model.Image;
import com.jalnovan.android.imagepicker.media.CameraCapture;
import com.jalnovan.android.imagepicker.media.ImageFiles;
import com.jalnovan.android.imagepicker.presentation.ui.image.adapter.ImageListAdapter;
import com.jalnovan.androidx.recyclerview.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends BaseMvpActivity<ImagePickerContract.Presenter>
        implements ImagePickerContract.ImagePickerView {

    /**
     * These request codes tell the capture result apart from the permission result;
     * onActivityResult and onRequestPermissionsResult match on them.
     */
    private static final int TAKE_PHOTO_CODE = 7060;
    private static final int REQUEST_CODE_CAMERA = 7040;
    private Toolbar toolbar;
    private ImageListAdapter imageListAdapter;
    private Button doneButton;
    private RecyclerView recyclerView;
    /**
     * The column count is shared by the grid layout manager and the spacing decoration, so the
     * gaps line up with the columns.
     */
    private int spanCount = 3;
    private CameraCapture imagePicker;
    /**
     * Path of the photo being captured, kept in saved state so onActivityResult can still register
     * or delete the file after the activity is recreated while the camera is open.
     */
    private String photoPath;
    private ImagePickerConfig config;
    private Album album;

    public ImagePickerActivity() {
        super(null);
    }

    @Override protected void injectDependencies() {
        // Builds the presenter with this activity as its view and a use case that reads images
        // from the device media store.
        ImagePickerPresenter.create(this, new GetImages(new MediaStoreImageSource(this)));
    }

    @Override protected int getLayoutId() {
        return R.layout.image_picker_activity_image;
    }

    @Override protected void readExtras(Bundle extras) {
        // The bundle's class loader is set to the app's so the Parcelable config and album can be
        // unparceled.
        extras.setClassLoader(getClass().getClassLoader());
        config = extras.getParcelable("extra_image_picker_config");
        album = extras.getParcelable("extra_album");
    }

    @Override protected void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        doneButton = (Button) findViewById(R.id.btn_done);
    }

    @Override protected void initStateFromBundle(Bundle savedData) {
        imageListAdapter = new ImageListAdapter();
    }

    @Override protected void setupViews() {
        setSupportActionBar(toolbar);
        // The title and up arrow are set only when an action bar exists and an album was passed.
        if (getSupportActionBar() != null && album != null) {
            getSupportActionBar().setTitle(album.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView.setAdapter(imageListAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.margin_padding_small), spanCount));
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));

        imageListAdapter.setOnItemClickListener(createItemListener());

        // The done button is only for multi-select: with maxImages above 1 its text is formatted
        // with a selected count of 0 and the maximum, otherwise it is hidden because a single
        // click returns at once.
        if (config != null && config.getMaxImages() > 1) {
            doneButton.setText(getString(R.string.image_picker_button_okay, 0, config.getMaxImages()));
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getPresenter().onDoneClicked();
                }
            });
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a camera capture into the camera directory and keeps the path that the capture
     * reports, which onActivityResult needs; it is only reached once the permissions are held.
     */
    protected void logIntentExtras() {
        imagePicker = new CameraCapture();
        imagePicker.capturePhoto(this, ImageFiles.getCameraDirectory(), TAKE_PHOTO_CODE);
        photoPath = imagePicker.getPhotoPath();
    }

    @Override protected void initData() {
        // album and config must both be set from the extras or saved state before this runs, since
        // both are dereferenced here.
        getPresenter().loadAlbumImages(album.getId(), config.isMultipleSelect());
    }

    /**
     * These keys must match those in restoreState; the adapter writes its own item list into the
     * same bundle.
     */
    @Override protected void saveState(Bundle outState) {
        imageListAdapter.saveState(outState);
        outState.putParcelable("ALBUM", album);
        outState.putParcelable("CONFIG", config);
        outState.putString("PHOTO_PATH", photoPath);
    }

    @Override protected void restoreState(Bundle savedData) {
        imageListAdapter.restoreState(savedData);
        album = savedData.getParcelable("ALBUM");
        config = savedData.getParcelable("CONFIG");
        photoPath = savedData.getString("PHOTO_PATH");
    }

    /**
     * Repeats the action bar and done button setup from setupViews, using the album and config
     * just restored.
     */
    @Override protected void restoreData() {
        if (getSupportActionBar() != null && album != null) {
            getSupportActionBar().setTitle(album.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (config != null && config.getMaxImages() > 1) {
            doneButton.setText(getString(R.string.image_picker_button_okay, 0, config.getMaxImages()));
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getPresenter().onDoneClicked();
                }
            });
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO_CODE) {
            if (resultCode == RESULT_OK) {
                //ask the media scanner to add the captured photo to the gallery
                Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(photoPath));
                mediaIntent.setData(uri);
                sendBroadcast(mediaIntent);
                // The file URI string becomes the path of the new image that the presenter adds to
                // the grid.
                getPresenter().onImageCaptured(uri.toString());
            } else {
                // Any result other than RESULT_OK deletes the file at photoPath, so a cancelled
                // capture leaves no file behind.
                new File(photoPath).delete();
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions,
                                                     int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the permission request was interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }

        // The capture starts only if every requested permission was granted; for results [GRANTED,
        // DENIED], the flag turns false at the second entry and the method returns.
        boolean allPermissionsGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        if (!allPermissionsGranted) {
            return;
        }

        if (requestCode == REQUEST_CODE_CAMERA) {
            logIntentExtras();
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation after the default back handling; the up button in
        // onOptionsItemSelected also routes here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override public void showImages(ArrayList<Image> images) {
        imageListAdapter.setItems(images);
    }

    @Override public ImagePickerConfig getConfig() {
        return this.config;
    }

    @Override public void showMaxSelectedError() {
        DialogUtils.showNotice(this, getString(R.string.image_picker_maximum_selected_message, config.getMaxImages()));
    }

    @Override public void showSelectedCount(int count) {
        doneButton.setText(getString(R.string.image_picker_button_okay, count, config.getMaxImages()));
    }

    /**
     * Single-select result: the path is put under "result_single_image_uri" with RESULT_OK, and
     * the activity finishes.
     */
    @Override public void returnSingleImage(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("result_single_image_uri", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Multi-select result: the paths, in grid order, are put under "result_multiple_image_uri"
     * with RESULT_OK, and the activity finishes.
     */
    @Override public void returnMultipleImages(ArrayList<String> selectedPaths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result_multiple_image_uri", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    private ItemClickListener<Image> createItemListener() {
        return new ItemClickListener<Image>() {
            @Override public void onItemClick(Image targetObject, int position) {
                // The Camera tile sits in the grid as an Image, but clicking it never reaches the
                // presenter.
                if (targetObject instanceof Camera) {
                    String[] permissions = new String[] { Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE };

                    // If both permissions are held, the capture starts now; otherwise the
                    // request's answer arrives in onRequestPermissionsResult with
                    // REQUEST_CODE_CAMERA, which then starts the capture.
                    if (ImageFiles.hasPermissions(ImagePickerActivity.this, permissions)) {
                        logIntentExtras();
                    } else {
                        ActivityCompat.requestPermissions(ImagePickerActivity.this, permissions,
                                REQUEST_CODE_CAMERA);
                    }
                } else {
                    getPresenter().onImageClicked(targetObject, position);
                }
            }
        };
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_image_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Close finishes with result code 1 and a fade, while the home button goes through
        // onBackPressed.
        if (item.getItemId() == R.id.menu_action_close) {
            setResult(1);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
