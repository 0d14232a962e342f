/*
 * Checks RoomState, which keeps a screen's saved Bundle outside the system's outState and gives it
 * back to a recreated screen. clearAll forgets every saved state. initialize must run with a
 * Context before saving or restoring.
 */
package com.jalnovan.androidx.savestate.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomStateTest {

    @Test
    public void aSavedScreenStateComesBackFromTheDatabaseAfterRecreation() {
        Context context = RuntimeEnvironment.getApplication();
        RoomState.INSTANCE.initialize(context);
        // The screen is only an identity for the save call; any object serves.
        Object screen = new Object();
        Bundle state = new Bundle();
        state.putString("query", "phone");
        Bundle outState = new Bundle();

        RoomState.INSTANCE.saveInstanceState(screen, state, outState);
        // The recreated screen is a new object holding only the system's outState.
        Bundle restored = RoomState.INSTANCE.restoreInstanceState(new Object(), outState);

        assertEquals("phone", restored.getString("query"));
        // outState holds no copy of the query, so the value came back from RoomState's own store.
        assertNull(outState.getString("query"));
    }

    @Test
    public void clearAllForgetsEverySavedState() {
        Context context = RuntimeEnvironment.getApplication();
        RoomState.INSTANCE.initialize(context);
        Bundle state = new Bundle();
        state.putInt("page", 3);
        Bundle outState = new Bundle();
        RoomState.INSTANCE.saveInstanceState(new Object(), state, outState);

        // After clearAll, the key in outState finds nothing, and restore gives null.
        RoomState.INSTANCE.clearAll(context);

        assertNull(RoomState.INSTANCE.restoreInstanceState(new Object(), outState));
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
