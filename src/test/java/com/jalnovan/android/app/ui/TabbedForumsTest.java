/*
 * Builds a room's or a tag's forum screen from a real intent against the test server, then polls
 * until the expected topic title appears in the tab list. Each test first runs the cache update
 * and loads the seed's `app_config` object as the app config. The custom tag test also changes the
 * member's tags through the repository, replays the custom tag screen's result, and then checks
 * which rows remain and how the highlighted row is laid out. The tag test then jumps the pager to
 * its end and checks, by reflection, that the first tabs no longer observe their topic data.
 */
package com.jalnovan.android.app.ui;

import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository;
import com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity;
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.TabMenuFavoriteTopicTagFragment;
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.TabMenuTagFragment;
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.FavoriteTopicTagViewModel;
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity;
import com.jalnovan.android.domain.setting.AppPreferences;
import com.jalnovan.android.setting.AppComponent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import kotlin.Lazy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the app config the splash screen leaves (the server's: sprint11_12 and sprint8 on), a room's
 * and a tag's forums show their topics in type tabs, which are bound to the pager a moment (1.5 s)
 * after the forum's ads arrive. A room's forum follows the member's custom tags.
 */
@RunWith(RobolectricTestRunner.class)
public class TabbedForumsTest extends StandInServerTest {

    /**
     * A title every forum in these tests must show once its tab list loads; `waitForTabTopic`
     * polls for it.
     */
    private static final String TOPIC = "Which film camera for a beginner?";
    /**
     * The title that must vanish from the room's list once the "เลนส์" tag is hidden.
     */
    private static final String HIDDEN = "Cleaning a dusty lens at home";

    @Before
    public void setUp() throws Exception {
        // The cache update runs first so the seeded rooms, clubs and tags are in the local
        // database before any screen opens.
        StandInApp.start();
        // The path is resolved against the working directory. The seed's `app_config` object is
        // written back to JSON text, because `setConfigData` takes a string.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
        AppComponent.INSTANCE.setConfigData(JsonParser.parseString(seed).getAsJsonObject().get("app_config").toString());
    }

    @Test
    public void aRoomsForumShowsItsTopicsInTabs() throws Exception {
        waitForTabTopic(openRoom());
    }

    /**
     * `setup()` runs the activity through create, start and resume, so the room's load starts
     * before this returns.
     */
    private static AppCompatActivity openRoom() {
        return Robolectric.buildActivity(RoomForumActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoomForumActivity.class).putExtra(RoomForumActivity.EXTRA_ROOM_NAME, "camera")).setup().get();
    }

    /** Back from the room's custom tag screen, the topics of a hidden tag leave and the rows of a highlighted one are coloured. */
    @Test
    public void aRoomsForumFollowsTheMembersCustomTags() throws Exception {
        // Custom tags belong to a member, so the test signs in before it changes any tag.
        StandInApp.signIn("somchai", "secret123");
        StandInApp.get(AppPreferences.class).setForumViewType(103);
        AppCompatActivity forum = openRoom();
        // The hidden title is checked only after the first load, so its later absence comes from
        // the tag change.
        waitForTabTopic(forum);
        RecyclerView list = forum.findViewById(R.id.tab_menu_rv_items);
        assertTrue(StandInApp.topicTitles(list).contains(HIDDEN));
        CustomFilterTagRepository tags = StandInApp.get(CustomFilterTagRepository.class);
        // Both tag updates run in one worker call, hide first and highlight second. `equals` only
        // joins them into one returned value, and its result is never used.
        StandInApp.onWorker(() -> tags.getUpdateCustomizeTagsData("hide", "เลนส์", null).blockingFirst()
                .equals(tags.getUpdateCustomizeTagsData("highlight", "กล้องฟิล์ม", null).blockingFirst()));
        // The custom tag button starts a screen for a result. That result is fed straight back as
        // `RESULT_OK` with an empty intent, so the forum reacts as if the member came back from
        // it.
        forum.findViewById(R.id.lnCustomTab).performClick();
        shadowOf(forum).receiveResult(shadowOf(forum).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        // Both conditions are needed: the hidden topic must be gone and the other topic must still
        // be listed, so an empty or half-loaded list doesn't pass.
        waitFor(() -> !StandInApp.topicTitles(list).contains(HIDDEN) && StandInApp.topicTitles(list).contains(TOPIC));
        // the Classic row: the highlight colours the row that holds the title, with the author and the created time under the title
        View title = StandInApp.rowWithText(list, R.id.headline_title, TOPIC).findViewById(R.id.headline_title);
        // The highlight is checked on the title's parent, which is the view that carries the row's
        // background.
        View row = (View) title.getParent();
        assertEquals(0x227E57C2, ((ColorDrawable) row.getBackground()).getColor());
        // The author name must start at or below the title's bottom edge.
        assertTrue(title.getBottom() <= row.findViewById(R.id.headline_name).getTop());
        // The time text must be " · " followed by at least one character.
        assertTrue(((TextView) row.findViewById(R.id.headline_time)).getText().toString().matches(" · .+"));
    }

    @Test
    public void aTagsForumShowsItsTopicsInTabs() throws Exception {
        // A bare host activity receives the intent from the app's own starter, so the forum is
        // built with exactly the extras that starter puts in.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TagForumActivity.Companion.startActivity(host, "กล้องฟิล์ม", "test");
        TagForumActivity forum = Robolectric.buildActivity(TagForumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitForTabTopic(forum);

        // the first tabs, left far behind in the pager, drop their views and with them their observers
        TabMenuTagFragment first = StandInApp.fragments(forum.getSupportFragmentManager(), TabMenuTagFragment.class).get(0);
        // Both fragments are held before the pager moves, so they can still be inspected after
        // their views go.
        TabMenuFavoriteTopicTagFragment favourites = StandInApp.fragments(forum.getSupportFragmentManager(), TabMenuFavoriteTopicTagFragment.class).get(0);
        ViewPager pager = forum.findViewById(R.id.viewpager);
        // Passing `false` jumps straight to the last page instead of scrolling through the ones in
        // between.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        StandInApp.idle();
        // A null view shows the favourites tab's view was destroyed.
        assertNull(favourites.getView());
        // `getTopics` isn't public, so it is reached by reflection. Having no observers left means
        // its observers were bound to the dropped view.
        Method topics = TabMenuTagFragment.class.getDeclaredMethod("getTopics");
        topics.setAccessible(true);
        assertFalse(((LiveData<?>) topics.invoke(first)).hasObservers());
        // The view model sits in a Kotlin `by lazy` delegate field. Reading it through
        // `Lazy.getValue` gives the same instance the fragment uses.
        Field model = TabMenuFavoriteTopicTagFragment.class.getDeclaredField("favoriteTopicTagViewModel$delegate");
        model.setAccessible(true);
        assertFalse(((FavoriteTopicTagViewModel) ((Lazy<?>) model.get(favourites)).getValue()).getTopics().hasObservers());
    }

    /**
     * Each check moves the main looper's clock 100 ms ahead, so delayed posts can fire. The 1.5 s
     * tab binding needs about 15 checks, well inside `waitFor`'s 200.
     */
    private static void waitForTabTopic(AppCompatActivity forum) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return StandInApp.topicTitles(forum.findViewById(R.id.tab_menu_rv_items)).contains(TOPIC);
        });
    }
}
