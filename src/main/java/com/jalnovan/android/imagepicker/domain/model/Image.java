package com.jalnovan.android.imagepicker.domain.model;

/**
 * A picture in the picker: its content URI (or file path for a photo just taken) and whether the
 * member picked it. View type 0; the camera tile is type 1.
 */
public class Image {

    private final String uri;
    private boolean selected;

    public Image(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getViewType() {
        return 0;
    }
}
