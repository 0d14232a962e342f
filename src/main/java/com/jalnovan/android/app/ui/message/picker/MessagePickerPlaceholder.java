/*
 * Declares an empty class with no fields or methods in the message picker package.
 */
package com.jalnovan.android.app.ui.message.picker;

public class MessagePickerPlaceholder {
}
