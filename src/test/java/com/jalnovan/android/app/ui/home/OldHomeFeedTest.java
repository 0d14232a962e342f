package com.jalnovan.android.app.ui.home;

import static com.jalnovan.android.app.ui.StandInApp.texts;
import static org.junit.Assert.assertEquals;


import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.AppResourceIds;
import com.jalnovan.android.app.databinding.ForumTopicItemBinding;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.forum.ForumTopicItemPagedListAdapter;
import com.jalnovan.android.data.uimodel.Author;
import com.jalnovan.android.data.uimodel.ForumTopic;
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
 * The old home (shown when the app config turns the first page off): its Now page lists the
 * stand-in's topics, a page at a time, until the stand-in has no more; the other pages load when
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeFeedTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
    }

    @Test
    public void nowListsTheTopicsPageByPageAndPickLoadsWhenShown() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.Companion.newInstance())
                .commitNow();
        StandInApp.idle();

        RecyclerView list = activity.findViewById(AppResourceIds.ViewIds.now_topics_rv_items);
        ForumTopicItemPagedListAdapter adapter = (ForumTopicItemPagedListAdapter) list.getAdapter();
        // The stand-in sends ten topics a page; the rows near the end ask for the next page until
        // the stand-in has no more: every topic once, the first at the top.
        int topics = seedTopics();
        StandInApp.waitFor(() -> adapter.getActualItemCount() == topics
                && texts(list).contains(((ForumTopic) adapter.getCurrentList().get(0)).getTitle()));
        list.scrollToPosition(topics - 1);
        for (int i = 0; i < 20; i++) {
            StandInApp.idle();
            Thread.sleep(25);
        }
        assertEquals(topics, adapter.getActualItemCount());

        // The pager builds the other pages off screen; Pick loads its topics when first shown.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView pick = activity.findViewById(R.id.pick_topics_rv_items);
        StandInApp.waitFor(() -> pick.getAdapter().getItemCount() > 0 && !texts(pick).isEmpty());
    }

    private static int seedTopics() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("topics").size();
    }


    /** A topic card whose topic came with no tag list is bound with its tag line hidden. */
    @Test
    public void aTopicCardWithNoTagsIsBound() {
        ForumTopicItemBinding card = (ForumTopicItemBinding) DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_forum_topic_card, null, false);
        card.setTopic(new ForumTopic("1", "A topic", null, new Author(), null, -1L, false, null, null, null, null,
                null, null, null, null, null, null, null, null, false, false, null));
        card.executePendingBindings();
        assertEquals(View.GONE, card.date.getVisibility());
    }
}
