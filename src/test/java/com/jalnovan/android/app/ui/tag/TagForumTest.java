/*
 * Signs a member in before each test, then opens TagForumActivity the way the app does: its
 * companion startActivity is called from a plain host activity, and the intent it starts is used
 * to build the screen. One test waits for a seeded topic, taps the unfollow button, and confirms
 * through TagSubscriptionRepository that the tag is gone. The other sends a four-star vote from a
 * series tag's movie box, compares the box's texts with those of a freshly opened page, and reads
 * the stored score back from NewTagRepository. Repository reads run through StandInApp.onWorker
 * with blockingFirst.
 */
package com.jalnovan.android.app.ui.tag;

import static com.jalnovan.android.app.ui.StandInApp.topicTitles;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository;
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.domain.repository.TagSubscriptionRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A tag's forum for a member who follows the tag: its topics are paged in from the stand-in, and
 * unfollowing from the page ("Following") takes the tag off the member's tags and shows the
 * "Follow" button. A series tag's page opens with its movie box, whose stars send the member's
 * vote; the box then reads as on the page opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class TagForumTest extends StandInServerTest {

    /**
     * This is the tag the signed-in member follows at the start; both the button check and the
     * repository check use it.
     */
    private static final String TAG = "กล้องฟิล์ม";

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
        // Every test here acts as this member, so the follow state and the vote belong to that
        // account.
        StandInApp.signIn("somchai", "secret123");
    }

    @Test
    public void aTagsForumShowsItsTopicsAndUnfollowsTheTag() throws Exception {
        ActivityController<TagForumActivity> screen = open(TAG);
        RecyclerView list = screen.get().findViewById(R.id.tag_topics_rv_items);
        // waitFor keeps polling until the seeded title has been paged into the list.
        waitFor(() -> topicTitles(list).contains("Which film camera for a beginner?"));

        TextView unfollow = screen.get().findViewById(R.id.tag_topics_btn_unfollow);
        // The unfollow button is checked only after it becomes visible, once the follow state has
        // loaded.
        waitFor(() -> unfollow.getVisibility() == View.VISIBLE);
        assertEquals("Following", unfollow.getText().toString());
        unfollow.performClick();
        TextView follow = screen.get().findViewById(R.id.tag_topics_btn_follow);
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals("Follow", follow.getText().toString());
        // The check reads the member's tags through the repository, so it proves the server
        // dropped the tag, not only that the buttons swapped.
        assertTrue(!followedTags().contains(TAG));
        assertEquals(View.GONE, unfollow.getVisibility());
    }

    @Test
    public void theMovieBoxSendsTheVoteAndShowsTheNewAverage() throws Exception {
        String series = "ซีรีส์เกาหลี";
        RecyclerView list = open(series).get().findViewById(R.id.tag_topics_rv_items);
        waitFor(() -> list.findViewById(R.id.rbAvgVoteScore) != null);
        RatingBar stars = list.findViewById(R.id.rbAvgVoteScore);
        stars.setRating(4f);
        // setRating from code reports fromUser as false, so the listener is called directly with
        // fromUser true, as for a tap.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        TextView average = list.findViewById(R.id.tvAvgVoteScore);
        // Polls until the box's average text reads 4.0 after the vote.
        waitFor(() -> "4.0".contentEquals(average.getText()));
        // after the vote the box reads as it does when the page is opened again
        List<String> afterVote = StandInApp.texts(list.findViewById(R.id.lnMovieContainer));
        // A second activity is built for the same tag. Its box texts, read once the box exists,
        // must equal those captured right after the vote.
        RecyclerView reopened = open(series).get().findViewById(R.id.tag_topics_rv_items);
        waitFor(() -> reopened.findViewById(R.id.lnMovieContainer) != null);
        assertEquals(StandInApp.texts(reopened.findViewById(R.id.lnMovieContainer)), afterVote);
        // The score is read from NewTagRepository on a worker thread; getUserStatusLibrary must
        // hold the member's 4.0.
        assertEquals("4.0", StandInApp.onWorker(() -> StandInApp.get(NewTagRepository.class)
                .getTagData(series, true).blockingFirst().getData().getExtended().getUserStatusLibrary()));
    }

    private static ActivityController<TagForumActivity> open(String tag) {
        // A bare AppCompatActivity acts as the caller so the companion helper builds the real
        // intent. That intent is taken from the host's shadow and used to build the forum screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TagForumActivity.Companion.startActivity(host, tag, "test");
        return Robolectric.buildActivity(TagForumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }


    private static List<String> followedTags() throws Exception {
        return StandInApp.onWorker(() -> {
            List<String> tags = new ArrayList<>();
            // Fetches the member's tag list with the arguments "0" and "phone" and keeps only the
            // tag names.
            for (TagEntity tag : StandInApp.get(TagSubscriptionRepository.class).list("0", "phone").blockingFirst().getTags()) {
                tags.add(tag.getName());
            }
            return tags;
        });
    }
}
