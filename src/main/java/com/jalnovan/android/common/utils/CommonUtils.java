package com.jalnovan.android.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Puts text on the clipboard as plain text under the given label.
     */
    public static void copyToClipboard(String label, String text) {
        Context context = AppContextHolder.getInstance().getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Converts dp to whole pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
