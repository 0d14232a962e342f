/*
 * Shows a picked image in a square crop view and, when the crop action is chosen, uploads both the
 * full image and a 500 by 500 crop. The uploads run as two chained requests: the first returns the
 * stored original's URL, which the second needs along with the crop bytes. On success, the new
 * avatar URL is saved in the account store and returned to the caller with RESULT_OK. Going up
 * returns RESULT_CANCELED, and any pending upload is disposed in onDestroy.
 */
package com.jalnovan.android.app.ui.member.imageprofileupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.data.model.response.UploadOriginalImageData;
import com.jalnovan.android.data.model.response.UploadProfileImageData;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.imagepicker.media.ImageLoader;
import com.jalnovan.android.repository.ApiRepository;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.Lazy;

public class ImageProfileCropActivity extends JalnovanMvpActivity<ImageProfileContract.Presenter> implements ImageProfileContract.View2 {
    @BindView(R.id.imageview_crop)
    CropImageView cropImageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Each Lazy is resolved from Koin on its first getValue(). ApiRepository performs both
     * uploads, RxThread supplies the transformer passed to compose, and AccountManager keeps the
     * avatar URL.
     */
    Lazy<ApiRepository> memberRepository = org.koin.java.KoinJavaComponent.inject(ApiRepository.class);
    Lazy<RxThread> imageRepository = org.koin.java.KoinJavaComponent.inject(RxThread.class);
    Lazy<AccountManager> profileStore = org.koin.java.KoinJavaComponent.inject(AccountManager.class);

    /**
     * Source image URI string, parsed again on each use; it stays empty until readExtras sets it.
     */
    String imageUrl = "";
    /**
     * Kept so that onDestroy can dispose an upload that is still in flight.
     */
    private Disposable uploadDisposable;

    @Override
    protected void injectDependencies() {
        ImageProfilePresenter.create(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_profile_crop;
    }

    @Override
    protected void readExtras(Bundle arguments) {
        // Bundle.getString returns null when the "url" extra is absent, and imageUrl then becomes
        // null.
        imageUrl = arguments.getString("url");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void initStateFromBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void restoreData() {

    }

    protected void setupToolbar() {
        /* Set the toolbar */
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("อัพโหลดรูปภาพ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds both upload payloads on the calling thread, then starts the chained uploads. The
     * loading indicator is shown first, then hidden on a load failure, on an upload error, or on
     * success.
     */
    public void logIntentExtras() {
        final ImageLoader imageLoader;
        imageLoader = new ImageLoader(getBaseContext());
        showLoading();
        Bitmap cropBitmap = cropImageView.getCroppedImage();
        Bitmap loadBitmap = null;
        try {
            loadBitmap = imageLoader.load(Uri.parse(imageUrl), 700 * 1024, 1600, true);
        } catch (IOException e) {
            CrashReporter.recordException(e);
            hideLoading();
            // On a load failure nothing is uploaded and no result is set, so the screen stays
            // open.
            return;
        }
        final String fileName = imageLoader.getFileName(Uri.parse(imageUrl));
        ByteArrayOutputStream originalImageBytes = new ByteArrayOutputStream();
        // Both images are encoded as JPEG at quality 75, which matches the "image/jpeg" type sent
        // with them.
        loadBitmap.compress(Bitmap.CompressFormat.JPEG, 75, originalImageBytes);
        final byte[] originalBytes = originalImageBytes.toByteArray();

        ByteArrayOutputStream cropImageBytes = new ByteArrayOutputStream();
        // Scaling to exactly 500 by 500 ignores the crop's own shape, so a non-square crop would
        // be stretched.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(cropBitmap, 500, 500, true);
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 75, cropImageBytes);
        final byte[] cropBytes = cropImageBytes.toByteArray();

        // flatMap waits for the original upload and passes its returned image URL into the cropped
        // upload, so the crop request starts only after the first one succeeds. An error from
        // either request reaches onError, and the whole chain runs through the RxThread
        // transformer.
        uploadDisposable = memberRepository.getValue().uploadOriginalProfilePicture(fileName,"image/jpeg",originalBytes).flatMap(new Function<UploadOriginalImageData, ObservableSource<UploadProfileImageData>>() {
            @Override
            public ObservableSource<UploadProfileImageData> apply(UploadOriginalImageData originalImage) {
                return memberRepository.getValue().uploadCroppedProfilePicture(originalImage.getData().getImageUrl(),fileName,"image/jpeg",cropBytes);
            }
        }).compose(imageRepository.getValue().applyAsync()).subscribeWith(new DisposableObserver<UploadProfileImageData>() {
            @Override
            public void onComplete() {   }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and after the loader is hidden the screen stays open.
                debug.log.DebugLog.e("onError(): " + e);
                hideLoading();
            }

            @Override
            public void onNext(UploadProfileImageData result) {
                onUploaded(result);
            }

            // Stores the new avatar URL before finishing, then hands the same URL back in the
            // "url" extra with RESULT_OK.
            void onUploaded(UploadProfileImageData result) {
                debug.log.DebugLog.log("onNext(): " + result.getImageUrl());
                profileStore.getValue().setAvatarUrl(result.getImageUrl());
                hideLoading();

                Intent returnIntent = new Intent();
                returnIntent.putExtra("url",result.getImageUrl());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

    }

    @Override
    protected void setupViews() {
        setupToolbar();
        cropImageView.setImageUriAsync(Uri.parse(imageUrl));
        cropImageView.setAutoZoomEnabled(false);
        // The 1:1 ratio keeps the crop area square, which suits the 500 by 500 upload.
        cropImageView.setAspectRatio(1, 1);
        Bitmap loadBitmap = null;
        final ImageLoader imageLoader;
        imageLoader = new ImageLoader(getBaseContext());
        try {
            loadBitmap = imageLoader.load(Uri.parse(imageUrl), 700 * 1024, 1600, true);
        } catch (IOException e) {
            CrashReporter.recordException(e);
        }
        // If loading failed, loadBitmap is still null, and the view is given that null.
        cropImageView.setImageBitmap(loadBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_profile_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_crop_ok:
                // The crop-confirm item starts the upload, and returning true marks the event as
                // handled.
                logIntentExtras();
                return true;
            case android.R.id.home:
                Intent returnIntent = new Intent();
                // On cancel, the "url" extra holds the literal string "null" rather than a null
                // value, sent with RESULT_CANCELED.
                returnIntent.putExtra("url","null");
                setResult(RESULT_CANCELED,returnIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        if (uploadDisposable != null) {
            // Disposing stops the observer from calling finish or touching views after the
            // activity is gone.
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }

}
