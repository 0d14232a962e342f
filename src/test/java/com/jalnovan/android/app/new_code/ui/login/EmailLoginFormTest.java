package com.jalnovan.android.app.new_code.ui.login;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils;
import com.jalnovan.android.setting.AppComponent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login cases of {@link LoginTest} with the server's app config in effect (as the splash screen
 * leaves it): its login_by_email_node switch gives the member-service e-mail form (NewLoginFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginFormTest extends LoginTest {

    @Before
    public void useTheServersAppConfig() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
        AppComponent.INSTANCE.setConfigData(JsonParser.parseString(seed).getAsJsonObject().get("app_config").toString());
        assertTrue("the config picks the e-mail form", ConfigVersionUtils.Companion.getLoginByEmailNode());
    }
}
