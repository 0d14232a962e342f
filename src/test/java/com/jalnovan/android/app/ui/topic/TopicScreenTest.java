/*
 * Opens TopicActivity with a topic_id extra and inspects its TopicAdapter, whose items are typed
 * rows such as TopicTitle, DescriptionText, Emotion, TopicMember, Pagination and RelatedTopic. To
 * act on an item, a test finds its adapter position, row() scrolls, measures and lays the list out
 * so that row is bound, and a view in it is clicked; waitFor then polls until the adapter or the
 * server shows the change. Server state is read back on worker threads through repositories and
 * ResourceApi, so the assertions cover what was stored, not only what the screen shows. Started
 * activities come from the activity's shadow intent queue, and sheets and pickers are found by
 * fragment tag.
 */
package com.jalnovan.android.app.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.signIn;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.model.DescriptionImageNoSize;
import com.jalnovan.android.app.topic.model.DescriptionText;
import com.jalnovan.android.app.topic.model.Emotion;
import com.jalnovan.android.app.topic.model.Pagination;
import com.jalnovan.android.app.topic.model.RelatedTopic;
import com.jalnovan.android.app.topic.model.Topic;
import com.jalnovan.android.app.topic.model.TopicTitle;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.imageviewer.PhotoViewActivity;
import com.jalnovan.android.app.ui.report.ReportActivity;
import com.jalnovan.android.app.new_code.ui.login.LoginActivity;
import com.jalnovan.android.app.ui.topic.adapter.TopicAdapter;
import com.jalnovan.android.data.model.entity.TopicEntity;
import com.jalnovan.android.data.model.shared.MemberEmotionData;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.data.source.api.exception.EmptyListException;
import com.jalnovan.android.data.source.api.progress.ProgressInfo;
import com.jalnovan.android.data.source.api.progress.ProgressListener;
import com.jalnovan.android.domain.repository.EmotionListRepository;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.androidx.browser.fallback.BrowserWebViewActivity;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A topic opened as the lists open it ("topic_id"): its title, body and comments are listed, and
 * the member's emotions and votes (on the topic and on a comment) and favourite (added, then removed) given on
 * the screen reach the server and show again on reopening; a comment's uploaded picture shows as the stand-in serves it; a logged-out reader is sent to login instead; a post's option menu
 * copies the topic's link and leads to the report form; a long topic's second comment page and a
 * related topic open.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreenTest extends StandInServerTest {

    private static final String TOPIC = "40000001"; // "Which film camera for a beginner?" in the seed
    private static final String OTHER_TOPIC = "40000002"; // "Cleaning a dusty lens at home"
    private static final String LONG_TOPIC = "40000009"; // "Old Nikon F3 worth fixing?": 12 comments

    @Test
    public void theTopicIsShownAndAnEmotionAndAFavouriteReachTheServer() throws Exception {
        // Signed in, so reactions and the favourite are sent to the server instead of leading to
        // login.
        signIn("malee", "malee2024");
        TopicActivity activity = open(TOPIC);
        RecyclerView list = activity.findViewById(R.id.rv_topic);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();

        // Waiting for a comment's text makes sure the comments, not just the title, are in the
        // adapter.
        waitFor(() -> texts(adapter).contains("Start with a cheap point-and-shoot, then decide."));
        TopicTitle title = first(adapter, TopicTitle.class);
        assertNotNull(title);
        assertEquals("Which film camera for a beginner?", title.getTitle());
        // The first DescriptionText begins with the title, then ". ", then the body.
        assertTrue(texts(adapter).toString(), texts(adapter).get(0).startsWith("Which film camera for a beginner?. What do you all think?"));
        assertTrue(texts(adapter).contains("I learned on a Pentax K1000, still works."));
        // row() scrolls to and binds the position, so the holder exists even when the title is off
        // screen.
        View titleRow = row(list, adapter.getItems().indexOf(title));
        // the topic-type icon leads the title as an image span
        assertEquals("Which film camera for a beginner?",
                ((TextView) titleRow.findViewById(R.id.tv_topic_title)).getText().toString().trim());

        // the topic's emotion bar: "like"; a comment's bar: "laugh", sent with that comment's address
        Emotion emotion = first(adapter, Emotion.class);
        // reactions(null, null) lists the topic's own reactors; waiting on it proves the like
        // reached the server before the count is read from the screen.
        row(list, adapter.getItems().indexOf(emotion)).findViewById(R.id.iv_emotion_like).performClick();
        waitFor(() -> "malee:like".equals(reactions(null, null)));
        waitFor(() -> "1 emotions".equals(text(list, adapter.getItems().indexOf(emotion), R.id.tv_emotion_count)));
        // and a vote for the topic: the bar shows the new score
        row(list, adapter.getItems().indexOf(emotion)).findViewById(R.id.tv_emotion_vote).performClick();
        // The vote text reads +1 once the new score is back; row() binds the position again on
        // each poll.
        waitFor(() -> "+1".equals(text(list, adapter.getItems().indexOf(emotion), R.id.tv_emotion_vote)));
        // null asks for the first comment's bar, which is the first Emotion item that has a
        // comment id.
        int commentRow = commentBar(adapter, null);
        Emotion commentBar = (Emotion) adapter.getItems().get(commentRow);
        String commentId = commentBar.getCommentId();
        String commentNo = commentBar.getCommentNumber();
        row(list, commentRow).findViewById(R.id.iv_emotion_laugh).performClick();
        // The comment's reactions are read by its id and number, and the topic's like must be
        // unchanged, so the laugh was stored against the comment only.
        waitFor(() -> "malee:laugh".equals(reactions(commentId, commentNo)));
        assertEquals("malee:like", reactions(null, null));
        row(list, commentRow).findViewById(R.id.tv_emotion_vote).performClick();
        waitFor(() -> "+1".equals(text(list, commentRow, R.id.tv_emotion_vote)));

        // the toolbar's favourite button adds the topic to the member's favourites
        activity.findViewById(R.id.favorite_button).performClick();
        // The icon's selected state is the screen's sign of success; favourites() then reads the
        // list the server holds.
        waitFor(() -> activity.findViewById(R.id.favorite_icon).isSelected());
        assertEquals(TOPIC, favourites());
        // After the favourite call the refresher must not be left spinning.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresher)).isRefreshing());

        // reopened, the topic and the comment show their emotion and vote, the topic its favourite, and a tap removes the favourite
        TopicActivity again = open(TOPIC);
        RecyclerView againList = again.findViewById(R.id.rv_topic);
        TopicAdapter againRows = (TopicAdapter) againList.getAdapter();
        // Waits for both the emotion bar and the favourite icon, since they may arrive separately.
        waitFor(() -> first(againRows, Emotion.class) != null && again.findViewById(R.id.favorite_icon).isSelected());
        int bar = againRows.getItems().indexOf(first(againRows, Emotion.class));
        assertEquals("+1", text(againList, bar, R.id.tv_emotion_vote));
        assertEquals("1 emotions", text(againList, bar, R.id.tv_emotion_count));
        // The comment's bar is found again by its id, because positions in the new adapter need
        // not match the old ones.
        waitFor(() -> commentBar(againRows, commentId) >= 0);
        int againComment = commentBar(againRows, commentId);
        assertEquals("+1", text(againList, againComment, R.id.tv_emotion_vote));
        assertEquals("1 emotions", text(againList, againComment, R.id.tv_emotion_count));
        again.findViewById(R.id.favorite_button).performClick();
        waitFor(() -> !again.findViewById(R.id.favorite_icon).isSelected());
        // favourites() returns an empty string when the server answers with an empty list.
        assertEquals("", favourites());
    }

    @Test
    public void theTopicsWriterChoosesACommentAsBestAnswerThenAsOwnersChoice() throws Exception {
        signIn("somchai", "secret123");
        TopicActivity activity = open(TOPIC);
        TopicAdapter adapter = (TopicAdapter) ((RecyclerView) activity.findViewById(R.id.rv_topic)).getAdapter();
        waitFor(() -> comment(adapter, "2") != null);

        // After the choice, selected() must report 2. comment(adapter, "1") is looked up again
        // because the adapter's items may have been rebuilt.
        chooseOption(activity, comment(adapter, "2"), R.string.topic_option_selected_comment_best_answer);
        waitFor(() -> "2".equals(selected(adapter)) && comment(adapter, "1") != null);
        chooseOption(activity, comment(adapter, "1"), R.string.topic_option_selected_comment_owner);
        // selected() returns the first comment marked as selected, which must now be 1 instead of
        // 2.
        waitFor(() -> "1".equals(selected(adapter)));
    }

    @Test
    public void aLoggedOutReaderIsSentToLoginAndNothingReachesTheServer() throws Exception {
        TopicActivity activity = open(TOPIC);
        RecyclerView list = activity.findViewById(R.id.rv_topic);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        waitFor(() -> first(adapter, Emotion.class) != null);
        // The server's reactions are captured before any tap, so the end of the test can show that
        // nothing was added.
        String before = reactions(null, null);

        row(list, adapter.getItems().indexOf(first(adapter, Emotion.class))).findViewById(R.id.iv_emotion_like).performClick();
        // Idling runs the click's posted work. Reading the next started intent also removes it, so
        // the favourite tap below is checked on its own.
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.favorite_button).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both taps went to login, and the server's reaction list is unchanged.
        assertEquals(before, reactions(null, null));
    }

    @Test
    public void aPostsOptionMenuCopiesTheTopicsLinkAndOpensTheReportForm() throws Exception {
        TopicActivity activity = open(TOPIC);
        RecyclerView list = activity.findViewById(R.id.rv_topic);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        waitFor(() -> first(adapter, TopicMember.class) != null);

        // Picking the copy-link option opens the share dialog under the fragment tag topic_share.
        chooseOption(activity, first(adapter, TopicMember.class), R.string.topic_option_copy_share_link);
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("topic_share");
        share.requireView().findViewById(R.id.button_copy_to_clipboard).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the web link for the topic: the base address, then /topic/, then the
        // id.
        assertEquals("https://webboard.example/topic/" + TOPIC, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        chooseOption(activity, first(adapter, TopicMember.class), R.string.topic_option_trash);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        // The report screen receives the topic's id as its extra.
        assertEquals(TOPIC, next.getStringExtra(ReportActivity.EXTRA_TOPIC_ID));
    }

    @Test
    public void aLongTopicsSecondPageAndARelatedTopicOpen() throws Exception {
        TopicActivity activity = open(LONG_TOPIC);
        RecyclerView list = activity.findViewById(R.id.rv_topic);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();

        // the first page: comments 1 to 10 of 12, its page bar, then the room's other topics
        waitFor(() -> texts(adapter).contains("Keep it, parts are still around.") && first(adapter, RelatedTopic.class) != null);
        // A comment from the second page must be absent, and the page bar must offer "2" as the
        // next page.
        assertFalse(texts(adapter).contains("Ask at the shop near Hua Lamphong."));
        assertEquals("2", first(adapter, Pagination.class).getNext());

        // page 2 holds comments 11 and 12 in place of the first ten
        activity.onPageClick("2");
        waitFor(() -> texts(adapter).contains("Twelve comments in: just fix it!"));
        // Page 2 replaces the first page's comments instead of adding to them, so a first-page
        // comment is gone.
        assertFalse(texts(adapter).contains("Fix it, the F3 is built to last."));
        assertTrue(texts(adapter).contains("Ask at the shop near Hua Lamphong."));

        // page 1 chosen in the page picker opens page 1
        row(list, adapter.getItems().indexOf(first(adapter, Pagination.class))).findViewById(R.id.tv_current_page).performClick();
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("topic_pagination");
        // The picker's list is laid out by hand so its first row exists to click.
        laidOut(picker.requireView().findViewById(R.id.recycler_pagination_list)).getChildAt(0).performClick();
        waitFor(() -> texts(adapter).contains("Fix it, the F3 is built to last."));
        assertFalse(texts(adapter).contains("Ask at the shop near Hua Lamphong."));

        // a related topic opens as a topic
        RelatedTopic related = first(adapter, RelatedTopic.class);
        // Tapping the related row starts a new TopicActivity with that topic's id under the same
        // extra the lists use.
        row(list, adapter.getItems().indexOf(related)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(related.getId(), next.getStringExtra("topic_id"));
        // The related row must lead to a different topic, not back to the long topic itself.
        assertFalse(LONG_TOPIC.equals(related.getId()));
    }

    @Test
    public void aCommentsPictureShowsTheServedPictureAndOpensThePhotoViewerAndItsLinkTheAppsBrowser() throws Exception {
        // a comment with a link and a picture uploaded and confirmed as the uploader does, its address put in the text
        signIn("niran", "niran-pass");
        // Encodes a 40x10 PNG; its 4:1 ratio lets the shown bitmap be recognised after scaling.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Uploads the picture to temporary storage, then passes the upload result to
        // getTagDirectories, whose answer is the picture's address. Literal backslash-n sequences
        // in that answer are removed. The progress listener ignores all calls.
        String address = onWorker(() -> get(ApiRepository.class).getTagDirectories(Collections.singletonList(get(ResourceApi.class)
                .uploadImageToTemp("strip.png", "image/png", png.toByteArray(), new ProgressListener() {
                    public void onProgress(ProgressInfo progress) {
                    }

                    public void onError(Exception e) {
                    }
                }).blockingFirst().getUploadResult())).blockingFirst().replace("\\n", ""));
        // The address must point at this test server's uploads path, so the screen loads the
        // picture from it.
        assertTrue(address, address.startsWith(server.getBaseUrl() + "/uploads/"));
        // The comment's text holds an anchor, a newline and the bare picture address; below, the
        // screen shows a text row followed by a picture row.
        onWorker(() -> get(ApiRepository.class).insertComment(OTHER_TOPIC, "1",
                "<a href=\"https://forum.example/rules\">Read the rules</a>\n" + address, null, null, null).blockingFirst());
        TopicActivity activity = open(OTHER_TOPIC);
        RecyclerView list = activity.findViewById(R.id.rv_topic);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        // Waits until both a picture item and a related-topic item are in the adapter.
        waitFor(() -> first(adapter, DescriptionImageNoSize.class) != null && first(adapter, RelatedTopic.class) != null);
        int picture = adapter.getItems().indexOf(first(adapter, DescriptionImageNoSize.class));

        // the picture row shows the picture the stand-in serves at that address: the uploaded 40x10, scaled, in place of the square placeholder
        waitFor(() -> {
            Drawable shown = ((ImageView) row(list, picture).findViewById(R.id.iv_description_image)).getDrawable();
            // A width four times the height identifies the 40x10 upload at any scale and rules out
            // a square placeholder.
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 4 * ((BitmapDrawable) shown).getBitmap().getHeight();
        });

        row(list, picture).findViewById(R.id.iv_description_image).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given a list holding just this one address.
        assertEquals("[" + address + "]", viewer.getStringArrayListExtra(PhotoViewActivity.EXTRA_URLS).toString());

        // the comment's text, above its picture, is the link
        TextView link = row(list, picture - 1).findViewById(R.id.tv_description_text);
        // A down and then an up event, 2 px inside the text area, land on its first characters,
        // which are the link text.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            link.onTouchEvent(MotionEvent.obtain(0, 0, action, link.getTotalPaddingLeft() + 2, link.getTotalPaddingTop() + 2, 0));
        }
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebViewActivity.class.getName(), browser.getComponent().getClassName());
        // The link opens in BrowserWebViewActivity, with the URL as its extra.
        assertEquals("https://forum.example/rules", browser.getStringExtra(BrowserWebViewActivity.EXTRA_URL));
    }

    /** The topic screen as the lists open it. */
    private static TopicActivity open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topic_id", topicId);
        // visible() comes after setup() and attaches the window, so views report as shown.
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().visible().get();
    }

    /** Opens the option menu of the post and taps the option titled by the string. */
    private static void chooseOption(TopicActivity activity, TopicMember post, int option) {
        RecyclerView list = activity.findViewById(R.id.rv_topic);
        // Clicks the post row's option button; the sheet is then looked up under
        // topic_member_menu.
        row(list, ((TopicAdapter) list.getAdapter()).getItems().indexOf(post)).findViewById(R.id.btn_option).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("topic_member_menu");
        RecyclerView options = laidOut(sheet.requireView().findViewById(R.id.rv_bottom_sheet));
        View chosen = null;
        // A row matches if any of its texts equals the option's string; if several match, the last
        // one wins.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (StandInApp.texts(options.getChildAt(i)).contains(activity.getString(option))) chosen = options.getChildAt(i);
        }
        assertNotNull(chosen);
        chosen.performClick();
        idle();
    }

    /** A dialog's list laid out at 480 px wide, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView options) {
        // Measured at exactly 480 px wide and at most 2000 px high, then laid out at the measured
        // height, so every row that fits is bound.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 480, options.getMeasuredHeight());
        return options;
    }

    /** The author row of comment [no] in the comment pages. */
    private static TopicMember comment(TopicAdapter adapter, String no) {
        for (Topic item : (List<Topic>) adapter.getItems()) {
            // Items marked as the selected comment are skipped, so the lookup returns the plain
            // row with that number.
            if (item instanceof TopicMember && no.equals(((TopicMember) item).getCommentNo()) && !((TopicMember) item).isSelectedCommentOwner()) {
                return (TopicMember) item;
            }
        }
        return null;
    }

    /** The number of the comment the topic shows as its selected one, null for none. */
    private static String selected(TopicAdapter adapter) {
        // Idles first so pending main-thread updates reach the adapter before it is read.
        idle();
        for (Topic item : (List<Topic>) adapter.getItems()) {
            if (item instanceof TopicMember && ((TopicMember) item).isSelectedCommentOwner()) return ((TopicMember) item).getCommentNo();
        }
        return null;
    }

    /** "name:emotion" of each member who reacted to the topic (or to the given comment). */
    private static String reactions(String commentId, String commentNo) throws Exception {
        // Loads the "all" reaction list for TOPIC on a worker thread; a null comment id and number
        // ask for the topic itself.
        List<MemberEmotionData> members = onWorker(() -> get(EmotionListRepository.class)
                .load(TOPIC, commentId, commentNo, null, null, "all").blockingFirst().getMembers());
        StringBuilder out = new StringBuilder();
        if (members != null) {
            // Names and emotion types are lower-cased and joined with commas; for example, two
            // reactions give "a:like,b:laugh".
            for (MemberEmotionData m : members) {
                out.append(out.length() > 0 ? "," : "").append(m.getName().toLowerCase())
                        .append(':').append(m.getEmotionType().name().toLowerCase());
            }
        }
        return out.toString();
    }

    /** Ids of the signed-in member's favourite topics, as the server holds them. */
    private static String favourites() throws Exception {
        List<TopicEntity> saved;
        try {
            saved = onWorker(() -> get(ResourceApi.class)
                    .getProfileTopic("get_my_bookmark", null, null, null, "1").blockingFirst().getTopics());
        } catch (ExecutionException e) {
            // An EmptyListException is treated as no favourites rather than as a failure; any
            // other cause is rethrown.
            if (e.getCause() instanceof EmptyListException) return ""; // the server's "nothing here yet"
            throw e;
        }
        StringBuilder out = new StringBuilder();
        // Ids are joined with commas, so a single favourite reads as the bare id.
        if (saved != null) for (TopicEntity t : saved) out.append(out.length() > 0 ? "," : "").append(t.getId());
        return out.toString();
    }

    private static List<String> texts(TopicAdapter adapter) {
        idle();
        List<String> texts = new ArrayList<>();
        // Null items give an empty list, so waitFor keeps polling.
        if (adapter.getItems() == null) return texts;
        for (Topic item : (List<Topic>) adapter.getItems()) {
            // Only DescriptionText items with a non-null c() value count, and each is trimmed.
            if (item instanceof DescriptionText && ((DescriptionText) item).c() != null) {
                texts.add(((DescriptionText) item).c().trim());
            }
        }
        return texts;
    }

    /** The position of the emotion bar of the comment (of the first comment for null), -1 for none. */
    private static int commentBar(TopicAdapter adapter, String commentId) {
        idle();
        List<Topic> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Emotion items with a null comment id are skipped, so only comment bars can match.
            String id = items.get(i) instanceof Emotion ? ((Emotion) items.get(i)).getCommentId() : null;
            if (id != null && (commentId == null || commentId.equals(id))) return i;
        }
        return -1;
    }

    private static <T> T first(TopicAdapter adapter, Class<T> type) {
        // Returns the first item of the type in adapter order, or null, which callers wait on.
        for (Topic item : (List<Topic>) adapter.getItems()) if (type.isInstance(item)) return type.cast(item);
        return null;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        idle();
        // Scrolls first so the position falls inside the window, then measures at exactly 480x2000
        // px and lays out, so the holder is bound. A position still outside the window gives a
        // null holder and a NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
