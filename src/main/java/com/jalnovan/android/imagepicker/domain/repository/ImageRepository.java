package com.jalnovan.android.imagepicker.domain.repository;

import com.jalnovan.android.imagepicker.domain.model.Album;
import com.jalnovan.android.imagepicker.domain.model.Image;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Where the picker's albums and images come from.
 */
public interface ImageRepository {

    Observable<ArrayList<Album>> loadAlbums(boolean skipGifs);

    /**
     * Bucket id 0 is the whole gallery.
     */
    Observable<ArrayList<Image>> loadImages(long bucketId, boolean skipGifs);
}
