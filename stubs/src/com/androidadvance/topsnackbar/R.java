// Stand-in for TopSnackbar (com.androidadvance:topsnackbar), not served by Maven Central: the ids
// of its snackbar layout that callers look up. The text view id is the app's own snackbar_text id.
package com.androidadvance.topsnackbar;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int snackbar_text = com.jalnovan.android.Jalnovan.com.R.id.snackbar_text;

        private id() {
        }
    }
}
