package com.jalnovan.android.common.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.jalnovan.android.common.utils.AppContextHolder;
import com.jalnovan.androidx.savestate.room.RoomState;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class BaseApplicationTest {

    public static class App extends BaseApplication {
    }

    @Test
    public void startupSetsUpWhatTheScreensNeed() {
        // The context holder, the Rx error handler and the save-state store are ready once the
        // application has started, so the base screens can save their state.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getInstance().getContext());
        assertNotNull(RxJavaPlugins.getErrorHandler());
        Object screen = new Object();
        Bundle outState = new Bundle();
        RoomState.INSTANCE.saveInstanceState(screen, new Bundle(), outState);
        assertNotNull(RoomState.INSTANCE.restoreInstanceState(screen, outState));
    }
}
