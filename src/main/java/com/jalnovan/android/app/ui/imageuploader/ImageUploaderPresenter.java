/*
 * Uploads the picked images to temp storage through the repository, tracks each one's progress and
 * status, and turns the finished uploads into the tag-directory string the screen returns.
 * setUploadedPaths must come first. startUploads then wraps each path in an Image and starts one
 * upload per Image row, each reporting progress over RxBus and its end by redrawing its row. The
 * images list is shared by those callbacks, the InsertButton check and confirmSelection. Deleting
 * or discarding asks the server to remove uploaded temp files before the view drops a row or
 * closes.
 */
package com.jalnovan.android.app.ui.imageuploader;

import android.graphics.Bitmap;
import android.net.Uri;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.ui.base.BasePresenter;
import com.jalnovan.android.app.ui.imageuploader.data.PositionedImage;
import com.jalnovan.android.app.ui.imageuploader.model.Image;
import com.jalnovan.android.app.ui.imageuploader.model.InsertButton;
import com.jalnovan.android.app.ui.imageuploader.model.ViewTypedItem;
import com.jalnovan.android.common.utils.AppContextHolder;
import com.jalnovan.android.data.model.response.SuccessData;
import com.jalnovan.android.data.model.response.UploadImageData;
import com.jalnovan.android.data.source.api.progress.ProgressInfo;
import com.jalnovan.android.data.source.api.progress.ProgressListener;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.imagepicker.media.ImageLoader;
import com.jalnovan.android.repository.ApiRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageUploaderPresenter extends BasePresenter<ImageUploaderContract.View2>  implements  ImageUploaderContract.Presenter{

    /**
     * Rows given to the view: all Images at first, with at most one InsertButton appended later.
     * The same list is handed to showImages, and a row's index here is the position used for
     * redraws.
     */
    List<ViewTypedItem> images = new ArrayList<>();
    /**
     * Photo paths, parsed later as Uris; setUploadedPaths replaces this list outright.
     */
    List<String> uploadedPaths = new ArrayList<>();

    public static ImageUploaderPresenter create(ImageUploaderContract.View2 view,  ApiRepository repository, RxThread schedulerProvider, AccountManager accountManager) {
        return new ImageUploaderPresenter(view, repository, schedulerProvider, accountManager);
    }

    private ImageUploaderPresenter(ImageUploaderContract.View2 view, ApiRepository repository, RxThread schedulerProvider, AccountManager accountManager) {
        super(view, repository, schedulerProvider, accountManager);
    }

    @Override
    public void startUploads() {
        // Appends to images, so this must run once; a second call would list and upload every path
        // again.
        for (String item : uploadedPaths) {
            images.add(new Image(item));
        }
        getView().showImages(images);
        uploadPending();
    }

    private void uploadPending() {
        // Each Image row gets its own stream. index is captured per row so the callbacks and
        // progress events redraw the position of the row that started the upload.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) instanceof Image) {
                final int index = i;
                // Subscribing on the io scheduler makes uploadImage, including the bitmap decode
                // and compression, run off the main thread. observeOn brings the result back to
                // the main thread before the view is touched.
                Observable.just((Image) images.get(i))
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                return uploadOf((Image) o);
                            }

                            public ObservableSource<Image> uploadOf(Image image) throws Exception {
                                return uploadImage(image, index);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Image>() {

                            @Override
                            public void onNext(Image image) {
                                onImageUploaded(image);
                            }

                            public void onImageUploaded(Image image) {
                                // hasFailedUpload is true once any Image has status -2, which
                                // uploadSucceeded sets, so the first upload to finish appends a
                                // single InsertButton row and tells the view about it.
                                // hasInsertButton keeps later endings from adding another.
                                if (hasFailedUpload() && !hasInsertButton()) {
                                    images.add(new InsertButton());
                                    getView().logIntentExtras();
                                }
                                getView().removeImageAt(index);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // uploadImage turns request errors into a status -1 emission, so
                                // this mostly sees exceptions thrown while preparing the upload,
                                // such as during the decode. The row is handled the same way as in
                                // onNext.
                                if (hasFailedUpload() && !hasInsertButton()) {
                                    images.add(new InsertButton());
                                    getView().logIntentExtras();
                                }
                                getView().removeImageAt(index);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Returns true when any Image row carries status -2, the value uploadSucceeded sets;
     * InsertButton rows are skipped.
     */
    private boolean hasFailedUpload() {
        for (ViewTypedItem item : images) {
            if (item instanceof Image) {
                if (((Image) item).getUploadStatus() == -2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every InsertButton add is guarded by this check, so the list holds at most one.
     */
    private boolean hasInsertButton() {
        for (ViewTypedItem item : images) {
            if (item instanceof InsertButton) {
                return true;
            }
        }
        return false;
    }


    /**
     * Decodes the picture, re-encodes it as PNG for a png extension and otherwise as JPEG at
     * quality 75, and sends the bytes. The file name
     * and extension come from the original Uri, so the MIME type follows that extension.
     */
    private ObservableSource<Image> uploadImage(final Image image, final int position) throws IOException {
        ImageLoader loader = new ImageLoader(AppContextHolder.getInstance().getContext());
        // The decode runs on the caller's thread; in uploadPending that is the io scheduler.
        Bitmap bitmap = loader.load(Uri.parse(image.getPhotoPath()), 700000, 1600, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String imageExt = loader.getExtension(Uri.parse(image.getPhotoPath()));
        // The PNG check ignores case, and Bitmap.compress ignores the quality of 75 for PNG, which
        // is lossless.
        bitmap.compress("png".equalsIgnoreCase(imageExt) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 75, baos);
        byte[] byteArray = baos.toByteArray();
        String imageFile = loader.getFileName(Uri.parse(image.getPhotoPath()));
        // The MIME type is the extension appended as is; for example, an extension of jpg gives
        // image/jpg.
        return repository.uploadImageToTemp(imageFile, "image/" + imageExt, byteArray, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Progress reaches the view through RxBus. The percent is stored on the shared
                // Image first, then the PositionedImage event makes onUploadProgressUpdate redraw
                // that position.
                debug.log.DebugLog.debug("onProgress(): %s", progressInfo.toString());
                image.setProgress(progressInfo.getPercent());
                RxBus.get().post(new PositionedImage(image, position));
            }

            @Override
            public void onError(Exception e) {
            }
        })
                .compose(schedulerProvider.applyAsync())
                .flatMap(new Function<UploadImageData, ObservableSource<Image>>() {
                    @Override
                    public ObservableSource<Image> apply(UploadImageData data) throws Exception {
                        return uploadSucceeded(data);
                    }

                    public ObservableSource<Image> uploadSucceeded(UploadImageData data) {
                        // status -2 marks a finished upload
                        image.setUploadStatus(-2);
                        image.setUploadResult(data.getUploadResult());
                        return Observable.just(image);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Image>>() {
                    @Override
                    public ObservableSource<? extends Image> apply(Throwable throwable) throws Exception {
                        return uploadFailed(throwable);
                    }

                    // Errors become a normal emission with status -1, so subscribers get onNext
                    // for both outcomes and the stream completes instead of failing.
                    public ObservableSource<? extends Image> uploadFailed(Throwable e) {
                        // status -1 marks a failed upload
                        image.setUploadStatus(-1);
                        return Observable.just(image);
                    }
                });
    }

    @Override
    public void setUploadedPaths(List<String> uploadedPaths) {
        // Stores the caller's list itself. It must be called before startUploads, which reads it.
        this.uploadedPaths = uploadedPaths;
    }

    public List<ViewTypedItem> getImages() {
        return images;
    }

    @Override
    public void confirmSelection() {
        // Only Images with status -2 contribute, and their upload results are collected in row
        // order and sent to getTagDirectories in one request. For example, rows A at -2, B at -1
        // and C at -2 send A's and C's results. Each string emitted closes the screen with that
        // result, and an empty list is still sent when nothing finished.
        Observable.fromIterable(getImages())
                .filter(new Predicate<ViewTypedItem>() {
                    @Override
                    public boolean test(ViewTypedItem o) throws Exception {
                        return isUploaded(o);
                    }

                    public boolean isUploaded(ViewTypedItem viewItem) {
                        return viewItem instanceof Image && ((Image) viewItem).getUploadStatus() == -2;
                    }
                })
                .map(new Function<ViewTypedItem, String>() {
                    @Override
                    public String apply(ViewTypedItem viewTypedItem) throws Exception {
                        return uploadResultOf(viewTypedItem);
                    }

                    public String uploadResultOf(ViewTypedItem viewItem) {
                        return ((Image) viewItem).getUploadResult();
                    }
                })
                .toList()
                .flatMapObservable(new Function<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(List<String> list) throws Exception {
                        return requestTagDirectories(list);
                    }

                    public Observable<String> requestTagDirectories(List<String> paths) {
                        return repository.getTagDirectories(paths);
                    }
                })
                .compose(schedulerProvider.applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<String>() {
                    @Override
                    public void onNext(String tagged) {
                        onResult(tagged);
                    }

                    public void onResult(String tagged) {
                        getView().finishWithResult(tagged);
                    }
                });
    }

    @Override
    public void retryUpload(final Image image, final int position) {
        // Status and progress are reset to 0 and the row is redrawn before the new request starts,
        // so the row stops showing its old state.
        debug.log.DebugLog.log("retryUploadImage(): " + image.toString());
        image.setProgress(0);
        image.setUploadStatus(0);
        getView().removeImageAt(position);
        Observable.just(image)
                .flatMap(new Function<Image, ObservableSource<Image>>() {
                    @Override
                    public ObservableSource<Image> apply(Image image) throws Exception {
                        return retryOf(image);
                    }

                    public ObservableSource<Image> retryOf(Image retryImage) throws Exception {
                        // Uses the position the view passed, not a lookup in images, for progress
                        // events and the final redraw.
                        return uploadImage(retryImage, position);
                    }
                })
                .compose(schedulerProvider.applyAsync())
                .subscribeWith(new DisposableObserver<Image>() {

                    @Override
                    public void onNext(Image image) {
                        onImageUploaded(image);
                    }

                    public void onImageUploaded(Image image) {
                        // Ends the same way as in uploadPending: an InsertButton is added after
                        // the first finished upload, and the row at position is redrawn.
                        if (hasFailedUpload() && !hasInsertButton()) {
                            images.add(new InsertButton());
                            getView().logIntentExtras();
                        }
                        getView().removeImageAt(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hasFailedUpload() && !hasInsertButton()) {
                            images.add(new InsertButton());
                            getView().logIntentExtras();
                        }
                        getView().removeImageAt(position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteUploaded(final Image image, int position) {
        // An image with no upload result has nothing to delete remotely, so it leaves the view at
        // once. Otherwise the view drops it only after the temp delete emits a response.
        if (image.getUploadResult() != null) {
            repository.deleteImageFromTemp(Collections.singletonList(image.getUploadResult()))
                    .compose(schedulerProvider.applyAsync())
                    .subscribeWith(new BaseAuthenticationObserver<SuccessData>() {
                        @Override
                        public void onNext(SuccessData response) {
                            onSuccess(response);
                        }

                        public void onSuccess(SuccessData response) {
                            getView().removeImage(image);
                        }
                    });
        } else {
            getView().removeImage(image);
        }
    }

    @Override
    public void discardUploads(List<Image> images) {
        // Collects results only from images that have one. The delete request is sent even when
        // none do, and the screen closes only after it emits a response.
        List<String> pendingDeletion = new ArrayList<>();
        for (Image image : images) {
            if (image.getUploadResult() != null) {
                pendingDeletion.add(image.getUploadResult());
            }
        }
        repository.deleteImageFromTemp(pendingDeletion)
                .compose(schedulerProvider.applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<SuccessData>() {
                    @Override
                    public void onNext(SuccessData response) {
                        onSuccess(response);
                    }

                    public void onSuccess(SuccessData response) {
                        getView().finishCancelled();
                    }
                });
    }

    @Subscribe
    public void onUploadProgressUpdate(PositionedImage event) {
        // Receives events only while this presenter is registered with RxBus. It just redraws the
        // event's position, since the Image already holds the new percent.
        debug.log.DebugLog.log("onUploadProgressUpdate() called with: event = [" + event + "]");
        getView().removeImageAt(event.getPosition());
    }
}
