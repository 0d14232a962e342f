/*
 * Checks a room's custom tag types for a signed-in member, in two ways. The first test drives the
 * tag list screen against the server and reads the stored types back through the repository after
 * each tap. The second builds a single tag row on its own and checks the type that each tap
 * requests. In both, a tap on the row's type label asks for the type that follows the current one:
 * default goes to hide, and hide goes to highlight. A reset clears every type back to default.
 */
package com.jalnovan.android.app.ui.room;

import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository;
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel;
import com.jalnovan.android.app.new_code.ui.listener.custom_tag.UpdateCustomizeTagsInterface;
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.CustomFilterTagActivity;
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.CustomizeTagsAdapter;
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.vholder.CustomizeTagsViewHolder;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A room's custom tags against the stand-in, for a signed-in member: the room's tags are listed,
 * tapping a tag's type hides it on the server, a second tap highlights it, and reset clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFilterTagTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        // The app must be started before signIn, and the member must be signed in before the
        // screen opens, since the custom types stored on the server belong to that member.
        StandInApp.start();
        StandInApp.signIn("somchai", "secret123");
    }

    @Test
    public void aRoomsTagIsHiddenHighlightedAndReset() throws Exception {
        // The type and word extras choose which tags are listed; customTypes() below asks the
        // repository with the same word and type, camera and room, so both read the same tags.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomFilterTagActivity.class)
                .putExtra("com.jalnovan.android.intent.extra.custom_tag_type", "room")
                .putExtra("com.jalnovan.android.intent.extra.custom_tag_word", "camera");
        ActivityController<CustomFilterTagActivity> screen = Robolectric.buildActivity(CustomFilterTagActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.rvCustomizeTags);
        // The two tags arrive from the server after setup, so the test polls the adapter's count.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these steps.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StandInApp.idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The tag's name is read from the row, so the checks below do not depend on the order the
        // server lists the tags in.
        String tag = ((TextView) row.findViewById(R.id.tvTagName)).getText().toString();

        row.findViewById(R.id.tvTypeCustom).performClick();
        // From default, the first tap asks the server for hide; the test polls the server's stored
        // value, not the row.
        waitFor(() -> "hide".equals(customTypes().get(tag)));
        // The second tap waits until the type label is visible again.
        waitFor(() -> row.findViewById(R.id.tvTypeCustom).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.tvTypeCustom).performClick();
        // From hide, the next tap asks for highlight.
        waitFor(() -> "highlight".equals(customTypes().get(tag)));

        waitFor(() -> screen.get().findViewById(R.id.btnResetCustomizeTags).getVisibility() == View.VISIBLE);
        screen.get().findViewById(R.id.btnResetCustomizeTags).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the reset dialog's positive button sets the tag back to default on the
        // server.
        waitFor(() -> "default".equals(customTypes().get(tag)));
        assertEquals("default", customTypes().get(tag));
    }

    /**
     * A failed type change leaves the row at its model's type, so the next tap asks for the type
     * after the shown one; a row reused for a tag with no custom type shows Default and starts from it.
     */
    @Test
    public void aTagRowFollowsItsModelAfterAFailedChangeAndWhenReused() {
        // Collects the type that each tap passes to the four-argument callback.
        List<String> requested = new ArrayList<>();
        CustomizeTagsViewHolder row = new CustomizeTagsViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                new CustomizeTagsAdapter.OnItemClickListener() {
                    @Override public void onItemClick(String tagName, int position) { }
                    // This callback receives the requested type; the result is reported back to
                    // the row by calling onCustomizeTagsChangeData directly below.
                    @Override public void onItemClick(String tagName, String type, UpdateCustomizeTagsInterface result, int position) {
                        requested.add(type);
                    }
                });
        TextView label = row.itemView.findViewById(R.id.tvTypeCustom);
        // Model type default: a tap requests hide; reporting false then means the change failed.
        row.bindValue(new ResultCustomizeTagsDataModel("film", "default"), 0);
        label.performClick();
        row.onCustomizeTagsChangeData(false);
        // After the failure the row still holds its model's type, default, so the second tap asks
        // for hide again, giving the list hide, hide.
        label.performClick();
        assertEquals(Arrays.asList("hide", "hide"), requested);

        requested.clear();
        // The same row is bound first to a highlighted tag and then reused for a tag with a null
        // type.
        row.bindValue(new ResultCustomizeTagsDataModel("lens", "highlight"), 1);
        row.bindValue(new ResultCustomizeTagsDataModel("film", null), 0);
        // The null type counts as default, so the tap asks for hide rather than the type after
        // highlight, and the label has the color checked below, not the one it had for the
        // highlighted tag.
        label.performClick();
        assertEquals(Arrays.asList("hide"), requested);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.jalnovan_purple_50_alpha_60),
                label.getCurrentTextColor());
    }

    /** The member's custom type of each of the room's tags, as the server keeps them. */
    private static Map<String, String> customTypes() throws Exception {
        // onWorker runs the blocking blockingFirst() call on another thread and returns its value
        // to the test.
        return onWorker(() -> {
            Map<String, String> types = new HashMap<>();
            for (ResultCustomizeTagsDataModel m : StandInApp.get(CustomFilterTagRepository.class)
                    .getCustomizeTagsData("camera", "room").blockingFirst().getData()) {
                // The map is keyed by tag name; a tag listed twice would keep only its last type.
                types.put(m.getTagName(), m.getCustomType());
            }
            return types;
        });
    }
}
