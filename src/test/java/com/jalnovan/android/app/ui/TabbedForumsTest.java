package com.jalnovan.android.app.ui;

import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity;
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity;
import com.jalnovan.android.setting.AppComponent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the app config the splash screen leaves (the server's: sprint11_12 and sprint8 on), a room's
 * and a tag's forums show their topics in type tabs, which are bound to the pager a moment (1.5 s)
 * after the forum's ads arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class TabbedForumsTest extends StandInServerTest {

    private static final String TOPIC = "Which film camera for a beginner?";

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
        AppComponent.INSTANCE.setConfigData(JsonParser.parseString(seed).getAsJsonObject().get("app_config").toString());
    }

    @Test
    public void aRoomsForumShowsItsTopicsInTabs() throws Exception {
        AppCompatActivity forum = Robolectric.buildActivity(RoomForumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomForumActivity.class)
                        .putExtra(RoomForumActivity.EXTRA_ROOM_NAME, "camera")).setup().get();
        waitForTabTopic(forum);
    }

    @Test
    public void aTagsForumShowsItsTopicsInTabs() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TagForumActivity.Companion.startActivity(host, "กล้องฟิล์ม", "test");
        waitForTabTopic(Robolectric.buildActivity(TagForumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
    }

    private static void waitForTabTopic(AppCompatActivity forum) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return StandInApp.topicTitles(forum.findViewById(R.id.tab_menu_rv_items)).contains(TOPIC);
        });
    }
}
