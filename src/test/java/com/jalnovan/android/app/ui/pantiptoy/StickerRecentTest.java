package com.jalnovan.android.app.ui.pantiptoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.jalnovan.android.app.ui.StandInApp.Check;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.comment.CommentActivity;
import com.jalnovan.android.app.ui.pantiptoy.a.JalnovanToyAdapter;
import com.jalnovan.android.app.ui.pantiptoy.a.JalnovanToyPagerAdapter;
import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDao;
import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDb;
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The sticker keyboard's recent page: a sticker sent from the popup is kept in the sticker
 * database, and sending an older one again moves it to the front of the recent list. On the
 * comment screen the sticker button opens the popup over the keyboard and a picked sticker's code
 * (from the recent page or from a group the app ships in its assets) goes into the text at the cursor;
 * the group tabs show their icons, and a recent sticker shows its group's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerRecentTest {

    @After
    public void tearDown() {
        if (GlobalContext.INSTANCE.getOrNull() != null) {
            GlobalContextExtKt.stopKoin();
        }
    }

    @Test
    public void aSentStickerMovesToTheFrontOfTheRecentList() throws Exception {
        JalnovanToyPopup popup = new JalnovanToyPopup(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ViewPager pager = popup.getContentView().findViewById(R.id.jalnovan_toy_pager);
        JalnovanToyAdapter recent = ((JalnovanToyPagerAdapter) pager.getAdapter()).getRecentGridView().getToyAdapter();

        popup.addRecent(sticker("smile"), "faces");
        waitFor(() -> recent.getCount() == 1);
        Thread.sleep(5);
        popup.addRecent(sticker("wink"), "faces");
        waitFor(() -> recent.getCount() == 2 && code(recent, 0).equals("wink"));
        Thread.sleep(5);
        popup.addRecent(sticker("smile"), "faces");
        waitFor(() -> code(recent, 0).equals("smile"));

        List<JalnovanToyItemData> kept = Executors.newSingleThreadExecutor().submit(() ->
                JalnovanToyDb.Companion.getInstance(RuntimeEnvironment.getApplication()).jalnovanToyDao().getAll()).get();
        assertEquals(2, kept.size());
        assertEquals("smile", kept.get(0).getCode());
        assertEquals("faces", kept.get(0).getGroup());
        assertEquals("wink", kept.get(1).getCode());
    }

    @Test
    public void aStickerPickedOnTheCommentScreenGoesIntoTheTextAtTheCursorAndToTheFrontOfTheRecentList() throws Exception {
        // the recent list from earlier comments: "wink" was sent last
        JalnovanToyDao dao = JalnovanToyDb.Companion.getInstance(RuntimeEnvironment.getApplication()).jalnovanToyDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(new JalnovanToyItemData("smile", "smile", null, "png", 1L, "faces"));
            dao.insert(new JalnovanToyItemData("wink", "wink", null, "png", 2L, "faces"));
        }).get();
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, CommentActivity.newReplyIntent(
                RuntimeEnvironment.getApplication(), "40000001", new TopicMember())).setup().get();
        EditText text = screen.findViewById(R.id.edittext_comment);
        text.setText("Nice !");
        text.setSelection(5);

        // the sticker button asks for the keyboard; the popup covers it once it takes 300 px of the window
        screen.findViewById(R.id.button_toy).performClick();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(170);
        screen.findViewById(android.R.id.content).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof JalnovanToyPopup && popup.isShowing());

        GridView recent = popup.getContentView().findViewById(R.id.grid_view);
        waitFor(() -> recent.getChildCount() == 2);
        assertEquals("smile", ((JalnovanToyItemData) recent.getAdapter().getItem(1)).getCode());
        recent.getChildAt(1).findViewById(R.id.iv_jalnovan_toy).performClick();

        assertEquals("Nice smile!", text.getText().toString());
        waitFor(() -> Executors.newSingleThreadExecutor().submit(() -> dao.getAll()).get().get(0).getCode().equals("smile"));

        // a sticker of the groups the app ships (the tab after the recent one) goes in the same way
        TabLayout tabs = popup.getContentView().findViewById(R.id.tab_jalnovan_toy);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_icon)).getDrawable());
        }
        tabs.getTabAt(1).select();
        ViewPager pager = popup.getContentView().findViewById(R.id.jalnovan_toy_pager);
        waitFor(() -> pager.getChildCount() > 1 && ((GridView) pager.getChildAt(1).findViewById(R.id.grid_view)).getChildCount() == 4);
        ((GridView) pager.getChildAt(1).findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.iv_jalnovan_toy).performClick();
        assertEquals("Nice smilecircles/blue!", text.getText().toString());
        waitFor(() -> Executors.newSingleThreadExecutor().submit(() -> dao.getAll()).get().get(0).getCode().equals("circles/blue"));

        // back on the recent tab, the sticker shows the picture its group shows
        tabs.getTabAt(0).select();
        waitFor(() -> ((JalnovanToyItemData) recent.getAdapter().getItem(0)).getCode().equals("circles/blue") && picture(recent) != null);
        assertSame(picture((GridView) pager.getChildAt(1).findViewById(R.id.grid_view)), picture(recent));
    }

    /** The picture the grid's first sticker shows once loaded (null: still the blank placeholder). */
    private static Bitmap picture(GridView grid) {
        Drawable shown = ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_jalnovan_toy)).getDrawable();
        Bitmap blank = ((BitmapDrawable) grid.getContext().getDrawable(R.drawable.shape_jalnovan_toy_blank)).getBitmap();
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != blank ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    private static JalnovanToyItemData sticker(String code) {
        return new JalnovanToyItemData(code, code, null, "png", null, null);
    }

    private static String code(JalnovanToyAdapter adapter, int position) {
        return ((JalnovanToyItemData) adapter.getItem(position)).getCode();
    }

    private static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", check.ok());
    }
}
