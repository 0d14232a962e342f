/*
 * Launches the main tab activity under Robolectric and checks the first page's home, My Feed and
 * Community tabs against data read from stubs/data/seed.json. Before each test, setUp installs the
 * seed's app_config. Each test then gets a tab fragment through find, which polls the fragment
 * manager until an instance has a view. It then polls again with StandInApp.waitFor until the tab
 * shows what the seed or the click should produce. The signed-in tests move the pager to their tab
 * before looking the fragment up.
 */
package com.jalnovan.android.app.new_code.ui.firstpage;

import static com.jalnovan.android.app.ui.StandInApp.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalnovan.android.app.AppResourceIds;
import com.jalnovan.android.app.new_code.ui.di.TabFirstPageMyFeedFragment;
import com.jalnovan.android.app.new_code.ui.firstpage.home.TabFirstPageHomeFragment;
import com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_community.TabFirstPageJalnovanCommunityFragment;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.setting.AppComponent;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first page, as the main tabs show it when the app config turns it on (the seed's
 * version.sprint7): the home tab lists the stand-in's topics, a tag followed from My Feed
 * shows as followed once the stand-in has taken it, and Community suggests rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFeedTest extends StandInServerTest {

    /**
     * Runs before every test, so each one launches the tabs only after StandInApp.start and the
     * config are in place.
     */
    @Before
    public void setUp() throws Exception {
        StandInApp.start();
        // The config the splash screen hands on: the seed's app_config, which turns the first page on.
        AppComponent.INSTANCE.setConfigData(seed().get("app_config").toString());
    }

    @Test
    public void homeTabListsTheStandInsTopics() throws Exception {
        FragmentActivity main = launchTabs();
        // find returns only once the fragment's view exists, so the requireView calls inside the
        // polling lambda below cannot fail on a missing view.
        TabFirstPageHomeFragment home = find(main, TabFirstPageHomeFragment.class);
        // Collects the title of every entry in the seed's topics array; an entry without a string
        // title makes getAsString throw.
        List<String> seedTitles = new ArrayList<>();
        for (com.google.gson.JsonElement t : seed().getAsJsonArray("topics")) {
            seedTitles.add(t.getAsJsonObject().get("title").getAsString());
        }
        // The community feed of the home tab lists topics the stand-in holds.
        StandInApp.waitFor(() -> {
            // The tab's texts are read afresh on every poll, so rows bound after an earlier check
            // still count. retainAll keeps only those equal to a seed title, so the wait ends once
            // at least one seed topic is on screen, whatever else the tab shows.
            List<String> shown = texts(home.requireView());
            shown.retainAll(seedTitles);
            return !shown.isEmpty();
        });
    }

    @Test
    public void followingATagFromMyFeedShowsItFollowed() throws Exception {
        // The sign-in comes before launchTabs, so the activity is created with a signed-in
        // account.
        StandInApp.signIn("somchai", "secret123");
        FragmentActivity main = launchTabs();
        ViewPager pager = find(main, FirstPageFragment.class).requireView().findViewById(AppResourceIds.ViewIds.viewpager);
        // The test expects My Feed at pager index 1; find below then waits for that fragment and
        // its view.
        pager.setCurrentItem(1);
        TabFirstPageMyFeedFragment myFeed = find(main, TabFirstPageMyFeedFragment.class);
        // Only a follow-tag button whose own visibility is VISIBLE counts, so hidden buttons in
        // recycled rows are skipped.
        StandInApp.waitFor(() -> visibleView(myFeed.requireView(), AppResourceIds.ViewIds.btnFollowTag) != null);

        View follow = visibleView(myFeed.requireView(), AppResourceIds.ViewIds.btnFollowTag);
        // The button's grandparent is taken as its row and kept before the click, so the same row
        // is checked afterwards for both the unfollow and follow buttons.
        ViewGroup row = (ViewGroup) follow.getParent().getParent();
        follow.performClick();

        // Polled because the follow result arrives after the click; once unfollow shows, follow
        // must be GONE rather than merely INVISIBLE.
        StandInApp.waitFor(() -> row.findViewById(AppResourceIds.ViewIds.btnUnFollowTag).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(AppResourceIds.ViewIds.btnFollowTag).getVisibility());
    }

    /** The pages the pager builds off screen load when first shown: Community suggests rooms. */
    @Test
    public void communityTabSuggestsTheStandInsRooms() throws Exception {
        StandInApp.signIn("somchai", "secret123");
        FragmentActivity main = launchTabs();
        ViewPager pager = find(main, FirstPageFragment.class).requireView().findViewById(AppResourceIds.ViewIds.viewpager);
        // Index 4 is where the test expects the Community page.
        pager.setCurrentItem(4);
        TabFirstPageJalnovanCommunityFragment community = find(main, TabFirstPageJalnovanCommunityFragment.class);
        // Rooms are matched by their name_th field.
        List<String> rooms = new ArrayList<>();
        for (com.google.gson.JsonElement r : seed().getAsJsonArray("rooms")) {
            rooms.add(r.getAsJsonObject().get("name_th").getAsString());
        }
        StandInApp.waitFor(() -> {
            List<String> shown = texts(community.requireView());
            shown.retainAll(rooms);
            return !shown.isEmpty();
        });
    }

    /**
     * Reads the seed relative to the working directory and parses it again on every call. A
     * missing file throws IOException, and a top level that is not a JSON object makes
     * getAsJsonObject throw.
     */
    private static com.google.gson.JsonObject seed() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * setup() drives the activity through create, start, resume and visible; idle then lets work
     * posted during startup run before the test looks at fragments.
     */
    private static FragmentActivity launchTabs() {
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        StandInApp.idle();
        return main;
    }

    /**
     * The list is cleared at each poll so results from earlier rounds do not pile up. The wait
     * only ends when the first match also has a view, which callers rely on for requireView.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        StandInApp.waitFor(() -> {
            found.clear();
            found.addAll(StandInApp.fragments(activity.getSupportFragmentManager(), type));
            return !found.isEmpty() && found.get(0).getView() != null;
        });
        return found.get(0);
    }

    /**
     * Depth-first, pre-order search for the first view with this id whose own flag is VISIBLE. A
     * matching view inside a GONE parent still qualifies, a non-matching view is still searched
     * through, and null means no match anywhere in the tree.
     */
    private static View visibleView(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = visibleView(group.getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }
}
