package com.jalnovan.android.imagepicker.domain.usecase;

import com.jalnovan.android.imagepicker.domain.repository.ImageRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the images of one album off the main thread and delivers them on it.
 */
public class GetImages {

    private final ImageRepository repository;

    public GetImages(ImageRepository repository) {
        this.repository = repository;
    }

    public void execute(DefaultSubscriber subscriber, Params params) {
        repository.loadImages(params.albumId, params.skipGifs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(images -> (Object) images)
                .subscribe(subscriber);
    }

    public static final class Params {
        private final long albumId;
        private final boolean skipGifs;

        private Params(long albumId, boolean skipGifs) {
            this.albumId = albumId;
            this.skipGifs = skipGifs;
        }

        public static Params of(long albumId, boolean skipGifs) {
            return new Params(albumId, skipGifs);
        }
    }
}
