package com.jalnovan.android.common.dialog;

/**
 * What the common alert layout shows: two texts and two buttons. A button whose text is null is
 * hidden.
 */
public interface ItemModel {

    CharSequence getFirstText();

    CharSequence getSecondText();

    CharSequence getFirstButtonText();

    CharSequence getSecondButtonText();

    void onFirstButtonClick();

    void onSecondButtonClick();
}
