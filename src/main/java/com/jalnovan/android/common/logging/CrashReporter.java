/*
 * Sends a throwable to Firebase Crashlytics as a non-fatal report through its shared instance.
 */
package com.jalnovan.android.common.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
    public static void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
