package com.jalnovan.android.common.base;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.common.utils.AppContextHolder;
import com.jalnovan.androidx.savestate.room.RoomState;

/**
 * Subclasses inherit this startup order. Save-state setup and Crashlytics collection run after the
 * application context is stored, and the Rx error handler is set before either of them.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        androidx.i.a_2.a(this);

        com.google.firebase.b_2.a(this);

        initPlugins();
        initRxErrorHandler();

        AppContextHolder
            .getInstance()
            .setContext(getApplicationContext());

        initDebugTools();

        // Must run before any BaseMvpActivity or BaseMvpFragment is created, because both call
        // SaveStateHelper.save and restore during their lifecycle.
        initSaveState();

        initCrashlytics2();

        d.a.a_2.a("onCreate() called");
    }

    private void initCrashlytics2() {
        FirebaseCrashlytics.getInstance();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initPlugins() {
    }

    private void initRxErrorHandler() {
        io.reactivex.g.a_2.a(CrashReporter::recordException);
    }

    private void initDebugTools() {
    }

    private void initSaveState() {
        d.a.a_2.a("initRealmState() called");
        RoomState.SaveStateHelper.init(getApplicationContext());
    }

    /**
     * Android calls onTerminate only in emulated process environments, so this terminate step may
     * never run on a device.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        d.a.a_2.a("onTerminate() called");
        RoomState.SaveStateHelper.terminate(this);
    }
}
