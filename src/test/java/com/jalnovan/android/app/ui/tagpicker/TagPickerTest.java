/*
 * Opens TagPickerActivity with an empty selected-tags list, types a keyword, and waits until the
 * list holds a TagAdapter with exactly one tag. After that tag is ticked, the test waits for the
 * OK button's counter to read 1/5, presses OK, and reads the result from the activity's shadow.
 * The result must be RESULT_OK with exactly the ticked tag under result_selected_tags.
 */
package com.jalnovan.android.app.ui.tagpicker;

import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.tagpicker.adapter.TagAdapter;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The tag picker of a new topic: a tag found by keyword and ticked is counted on the OK button and
 * handed back to the new topic when OK is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class TagPickerTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
    }

    @Test
    public void theTickedTagComesBackToTheNewTopic() throws Exception {
        // The picker reads the already chosen tags from extra_selected_tags; an empty list starts
        // with nothing ticked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagPickerActivity.class)
                .putParcelableArrayListExtra("extra_selected_tags", new ArrayList<TagEntity>());
        TagPickerActivity screen = Robolectric.buildActivity(TagPickerActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.edittext_keyword)).setText("เลนส์");
        RecyclerView list = screen.findViewById(R.id.recycler_room_list);
        // The same RecyclerView holds other content first, so the adapter type shows that the
        // keyword search has answered.
        waitFor(() -> list.getAdapter() instanceof TagAdapter && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Laid out at 480x1000 px so the single row is bound and its radio can be clicked.
        list.layout(0, 0, 480, 1000);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picker_radio_tag_name).performClick();

        TextView ok = screen.findViewById(R.id.textview_button_ok);
        // OK is pressed only after the counter shows the tick, so the result includes it.
        waitFor(() -> ok.getText().toString().contains("1/5"));
        ok.performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the chosen tags as a parcelable list under
        // result_selected_tags.
        List<TagEntity> chosen = shadow.getResultIntent().getParcelableArrayListExtra("result_selected_tags");
        assertEquals(1, chosen.size());
        assertEquals("เลนส์", chosen.get(0).getName());
    }
}
