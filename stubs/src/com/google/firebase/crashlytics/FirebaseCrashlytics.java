// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the served library can't start
// offline under Robolectric (no default FirebaseApp, no component registrar). This plain stand-in accepts crash
// reports, keys and the user id and drops them; it sends nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public void setUserId(String userId) {
    }

    public void recordException(Throwable throwable) {
    }

    public void setCustomKey(String key, String value) {
    }
}
