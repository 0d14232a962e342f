/*
 * Checks ServerEnvironment.rebase. When the jalnovan.server property is set, the scheme and host
 * of a base URL are swapped for it while the path and query stay. When it is unset, the URL comes
 * back unchanged. The property is cleared after each test so it cannot reach the next one.
 */
package com.jalnovan.android.setting;

import static org.junit.Assert.assertEquals;

import org.koin.core.context.GlobalContext;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerEnvironmentTest {

    @After
    public void clearSetting() {
        System.clearProperty("jalnovan.server");
    }

    @Test
    public void rebasePointsBaseUrlsAtTheServerSetting() {
        System.setProperty("jalnovan.server", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/off45pt/",
                ServerEnvironment.rebase("https://service.forum.example/off45pt/"));
        // A different host is replaced just the same; the path and the query string are carried
        // over unchanged.
        assertEquals("http://127.0.0.1:8080/api/x?a=1",
                ServerEnvironment.rebase("https://forum.example/api/x?a=1"));
    }

    @Test
    public void rebaseKeepsTheCodesHostsWhenTheSettingIsUnset() {
        // Cleared here as well, so the check does not depend on test order or a property set
        // outside the test.
        System.clearProperty("jalnovan.server");
        // With the JALNOVAN_SERVER environment variable set, the test returns early and passes
        // unchecked, since the expected URL holds only without it.
        if (System.getenv("JALNOVAN_SERVER") != null) return;
        assertEquals("https://service.forum.example/oauth2/",
                ServerEnvironment.rebase("https://service.forum.example/oauth2/"));
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
