/*
 * Members sign in in turn and each sends an emotion through the topic repository. The emotion list
 * screen is then opened for that topic and its pager polled until its adapter is set. Each tab's
 * page is measured and laid out so its rows exist, and members' names are read from them. Because
 * the server lives for the whole class, each test uses its own topic so emotions from one test
 * don't change another's counts. One test also taps a member row and compares the started
 * profile's member id with the repository's.
 */
package com.jalnovan.android.app.ui.emotionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.signIn;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.domain.repository.TopicRepository;
import com.jalnovan.android.domain.repository.EmotionListRepository;
import com.jalnovan.android.app.ui.member.profile.ProfileActivity;
import com.jalnovan.android.app.ui.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Who reacted to a topic: after two members give different emotions, the list has a tab for all
 * of them and one per emotion, each showing the members by name; a single emotion gets no "all"
 * tab, and a member's row opens their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionListTest extends StandInServerTest {

    private static final String TOPIC = "40000001";

    @Test
    public void eachMemberIsListedUnderTheEmotionTheyGave() throws Exception {
        // Each `give` signs in as that member first, so the emotion is sent as them.
        give("malee", "malee2024", "love", TOPIC);
        give("niran", "niran-pass", "laugh", TOPIC);

        EmotionListActivity activity = open(TOPIC);
        ViewPager pager = activity.findViewById(R.id.emotion_pager);
        // Three pages: "All" plus one for each of the two emotions.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        TabLayout tabs = activity.findViewById(R.id.emotion_tab);
        assertEquals("All 2", tabs.getTabAt(0).getText().toString());
        assertEquals("Malee Niran", names(pager, 0));
        // Moving to each page creates its fragment's view, which `names` reads.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        idle();
        String second = names(pager, 1);
        String third = names(pager, 2);
        // The order of the two emotion tabs isn't fixed here, so either order passes.
        assertTrue(second + " / " + third, (second + "/" + third).equals("Malee/Niran") || (second + "/" + third).equals("Niran/Malee"));
    }

    @Test
    public void oneEmotionGivesOneTabWithoutAllAndAMemberOpensTheirProfile() throws Exception {
        // A fresh topic keeps this test's single emotion from mixing with the ones given in other
        // tests.
        String topic = "40000002";
        give("malee", "malee2024", "like", topic);

        EmotionListActivity activity = open(topic);
        ViewPager pager = activity.findViewById(R.id.emotion_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        // With one emotion, the only tab reads just the count, "1".
        assertEquals("1", ((TabLayout) activity.findViewById(R.id.emotion_tab)).getTabAt(0).getText().toString());
        assertEquals("Malee", names(pager, 0));

        RecyclerView list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The expected member id comes from the repository's "all" list for this topic, whose
        // first and only member is Malee.
        String maleeId = String.valueOf(onWorker(() -> get(EmotionListRepository.class)
                .load(topic, null, null, null, null, "all").blockingFirst().getMembers().get(0).a()));
        assertEquals(maleeId, profile.getStringExtra(ProfileActivity.EXTRA_MEMBER_ID));
    }

    @Test
    public void anEmotionTheAppDoesNotKnowGetsATabAfterTheKnownOnes() throws Exception {
        String topic = "40000003";
        give("malee", "malee2024", "love", topic);
        // "wow" must come last: tab 1 holds the known "love" and tab 2 the other emotion.
        give("kanya", "kanya999", "wow", topic);

        EmotionListActivity activity = open(topic);
        ViewPager pager = activity.findViewById(R.id.emotion_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals("Malee", names(pager, 1));
        assertEquals("Kanya", names(pager, 2));
    }

    private static void give(String user, String password, String emotion, String topic) throws Exception {
        signIn(user, password);
        onWorker(() -> get(TopicRepository.class).sendEmotion(emotion, topic, null, null, null, null).blockingFirst());
    }

    private static EmotionListActivity open(String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmotionListActivity.class)
                .putExtra(EmotionListActivity.EXTRA_TOPIC_ID, topic);
        // `visible()` attaches the activity's window, so the tab views get measured and laid out.
        return Robolectric.buildActivity(EmotionListActivity.class, intent).setup().visible().get();
    }

    /**
     * Measures the page's list exactly at 480×1000 and lays it out, so its rows exist. Names are
     * joined with single spaces, and an empty string means no rows.
     */
    private static String names(ViewPager pager, int page) {
        idle();
        View root = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (names.length() > 0) names.append(' ');
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_member_name)).getText());
        }
        return names.toString();
    }
}
