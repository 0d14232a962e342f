/*
 * Sets up process-wide services when the application starts and clears saved state when it
 * terminates. onCreate runs a fixed order. Firebase is initialized first, so the later Crashlytics
 * calls have an app to attach to. Then RxJava's global error handler is installed, the application
 * context is stored in a shared holder, the RoomState store is initialized, and Crashlytics
 * collection is switched on.
 */
package com.jalnovan.android.common.base;

import android.app.Application;


import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.common.utils.AppContextHolder;
import com.jalnovan.androidx.savestate.room.RoomState;

import io.reactivex.plugins.RxJavaPlugins;
import timber.log.Timber;

public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);

        initPlugins();
        initRxErrorHandler();

        AppContextHolder
            .getInstance()
            .setContext(getApplicationContext());

        initDebugTools();

        initSaveState();

        initCrashlytics2();

        Timber.d("onCreate() called");
    }

    private void initCrashlytics2() {
        FirebaseCrashlytics.getInstance();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initPlugins() {
    }

    private void initRxErrorHandler() {
        // Errors RxJava cannot deliver to any subscriber are passed to
        // CrashReporter.recordException instead of the default handler.
        RxJavaPlugins.setErrorHandler(CrashReporter::recordException);
    }

    private void initDebugTools() {
    }

    private void initSaveState() {
        Timber.d("initRealmState() called");
        // Application.onCreate finishes before any activity is created, so RoomState is ready
        // before an activity's onCreate asks it for saved state.
        RoomState.INSTANCE.initialize(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Timber.d("onTerminate() called");
        RoomState.INSTANCE.clearAll(this);
    }
}
