/*
 * Immutable holder for a one-button dialog: the constructor stores the type, texts, cancel flag
 * and listener once in final fields, and each getter returns its field unchanged.
 */
package com.jalnovan.android.app.new_code.view.dialog.model;

import com.jalnovan.android.app.new_code.view.dialog.DialogSingleButtonInterface;

/** What the one-button DialogFragment shows, and who hears its button (with the dialog's type). */
public class DialogSingleButtonModel {
    private final int type;
    private final String title;
    private final String message;
    private final String buttonText;
    private final boolean cancelable;
    private final DialogSingleButtonInterface callback;

    /**
     * Nothing is checked or copied here, so null texts or a null callback reach the dialog exactly
     * as passed.
     */
    public DialogSingleButtonModel(int type, String title, String message, String buttonText,
                                   boolean cancelable, DialogSingleButtonInterface callback) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public int getType() { return type; }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public String getButtonText() { return buttonText; }

    public boolean isCancelable() { return cancelable; }

    /**
     * Returns the stored listener itself, possibly null, so the caller must check it before use.
     */
    public DialogSingleButtonInterface getInterface() { return callback; }
}
