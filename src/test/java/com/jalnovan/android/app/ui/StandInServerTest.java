package com.jalnovan.android.app.ui;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.server.StubServer;

/**
 * A test class against the stand-in server: the server runs for the class and the app reaches it
 * through the jalnovan.server setting (set before the app's clients are built); the app's Koin,
 * which the application starts for each test, is stopped after it.
 */
public abstract class StandInServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer(0).start();
        System.setProperty("jalnovan.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("jalnovan.server");
    }

    @After
    public void stopKoin() {
        StandInApp.stop();
    }
}
