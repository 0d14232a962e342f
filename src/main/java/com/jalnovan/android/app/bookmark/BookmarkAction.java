/*
 * Two bookmark actions; toString yields the lowercase name, such as "save".
 */
package com.jalnovan.android.app.bookmark;

public enum BookmarkAction {
    SAVE,
    REMOVE;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
