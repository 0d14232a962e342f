package com.jalnovan.android.imagepicker.domain.model;

/**
 * A folder (bucket) of pictures on the device: its id, name, cover picture and picture count.
 * Album 0 is the "all pictures" gallery.
 */
public class Album {

    private final int id;
    private final String name;
    private String coverUri;
    private int imageCount;

    public Album(int id, String name, String coverUri, int imageCount) {
        this.id = id;
        this.name = name;
        this.coverUri = coverUri;
        this.imageCount = imageCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getCoverPath() {
        return coverUri;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getCount() {
        return imageCount;
    }
}
