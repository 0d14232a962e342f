/*
 * Reads images from the shared external MediaStore and turns them into picker models, emitting
 * each list once per subscription through RxJava Observables. loadAlbums groups images by bucket
 * into albums, plus a synthetic all-images album with id 0. loadImages lists one bucket, or for id
 * 0 lists every image preceded by a Camera entry. Both skip zero-size rows, optionally skip GIF
 * paths via ImageFiles.isGif, order newest first by _ID, and build each image as a content URI
 * from its _ID. The query runs on whichever thread subscribes.
 */
package com.jalnovan.android.imagepicker.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.collection.LongSparseArray;

import com.jalnovan.android.imagepicker.domain.repository.ImageRepository;
import com.jalnovan.android.imagepicker.media.ImageFiles;
import com.jalnovan.android.imagepicker.domain.model.Album;
import com.jalnovan.android.imagepicker.domain.model.Camera;
import com.jalnovan.android.imagepicker.domain.model.Image;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class MediaStoreImageSource implements ImageRepository {

    /**
     * Used only to reach the ContentResolver on each subscription.
     */
    private final Context context;

    public MediaStoreImageSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ArrayList<Album>> loadAlbums(final boolean skipGifs) {
        // The query runs lazily, each time a subscriber attaches, not when loadAlbums is called.
        return Observable.create(new ObservableOnSubscribe<ArrayList<Album>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Album>> emitter) {
                ContentResolver cr = context.getContentResolver();
                Uri audioUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                String[] projection = new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                };
                // Filters out rows whose SIZE is 0; the value is bound through the selection args
                // rather than concatenated into the clause.
                String where = MediaStore.Images.Media.SIZE + " > ?";
                String[] selection = new String[]{"0"};
                String order = MediaStore.Images.Media._ID + " DESC";

                Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, selection, order);
                // Keyed by bucket id, so each bucket maps to one Album. LongSparseArray keeps its
                // keys sorted ascending, which sets the order of the result list.
                LongSparseArray<Album> albums = new LongSparseArray<>();

                if (imageCursor != null) {
                    try {
                        int bucketNameColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int bucketIdColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                        int fileObjectIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int imageCount = 0;
                        // Seeds the all-images album with id 0 and no cover yet; its count is set
                        // after the loop.
                        albums.put(0, new Album(0, "Gallery",null,0));
                        if (imageCursor.moveToFirst()) {
                            do {
                                if (skipGifs && ImageFiles.isGif(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)))) {
                                    continue;
                                }
                                long bucketId = imageCursor.getInt(bucketIdColumnIndex);
                                Album album = albums.get(bucketId, null);
                                // This is the first row seen for this bucket. Because rows come
                                // newest first, that row's image becomes the album cover and the
                                // count starts at 1. The first kept row overall also sets the
                                // Gallery cover, so Gallery shows the newest image.
                                if (album == null) {
                                    int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                                    Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
                                    String bucketName = imageCursor.getString(bucketNameColumnIndex);
                                    album = new Album(bucketId, bucketName, image.toString(), 1);
                                    albums.put(bucketId, album);
                                    if(albums.get(0).getCoverUri() == null){
                                        albums.get(0).setCoverUri(image.toString());
                                    }
                                } else {
                                    album.setImageCount(album.getImageCount() + 1);
                                }
                                imageCount++;
                            }
                            while (imageCursor.moveToNext());
                        }
                        // Counts only rows that passed the GIF filter; for example, 10 rows
                        // containing 2 GIFs with skipGifs true gives 8.
                        albums.get(0).setImageCount(imageCount);
                        imageCursor.close();
                    } catch (Exception e) {
                        if (!imageCursor.isClosed()) {
                            imageCursor.close();
                        }
                        emitter.onError(e);
                    }
                }
                // Copies the sparse array into a list with the id-0 album moved to the front; the
                // rest keep ascending bucket-id order. If the cursor was null, the array is empty
                // and an empty list is emitted.
                ArrayList<Album> result = new ArrayList<>();
                for (int index = 0; index < albums.size(); index++) {
                    Album album = albums.valueAt(index);
                    if(album.getId() == 0){
                        result.add(0,album);
                    }else{
                        result.add(album);
                    }
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<ArrayList<Image>> loadImages(final long bucketId, final boolean skipGifs) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<Image>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Image>> emitter) {
                ArrayList<Image> images = new ArrayList<>();
                ContentResolver cr = context.getContentResolver();

                String where = MediaStore.Images.Media.SIZE + " > ?";
                String[] selection = new String[]{"0"};

                // A bucketId of 0 means all images: no bucket filter is applied and a Camera entry
                // goes first in the list. Otherwise the bucket id is added as a second bound
                // argument.
                if (bucketId!=0L) {
                    where += " AND " + MediaStore.Images.Media.BUCKET_ID + " = ?";
                    selection = new String[]{"0", String.valueOf(bucketId)};
                } else {
                    images.add(new Camera());
                }

                String order = MediaStore.Images.Media._ID + " DESC";
                // A null projection returns every column, which covers the DATA and _ID lookups
                // below.
                Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, selection, order);
                if (imageCursor != null) {
                    try {
                        if (imageCursor.moveToFirst()) {
                            do {
                                if (skipGifs && ImageFiles.isGif(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)))) {
                                    continue;
                                }
                                int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                                // Each image is stored as its content URI string; for example, _ID
                                // 42 becomes EXTERNAL_CONTENT_URI with "/42" appended.
                                Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                                images.add(new Image(image.toString()));
                            } while (imageCursor.moveToNext());
                        }
                        imageCursor.close();
                    } catch (Exception e) {
                        if (!imageCursor.isClosed()) {
                            imageCursor.close();
                        }
                        emitter.onError(e);
                    }
                }
                emitter.onNext(images);
                emitter.onComplete();
            }
        });
    }
}
